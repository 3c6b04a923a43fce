/*
 * Lists privilege entries in a RecyclerView with only their content text, with no button or click
 * handling. Rows are inflated through a shared helper using the adapter's activity, and the count
 * treats a null list as empty.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.CardPrevilageModel;

import java.util.ArrayList;

public class CompanyPrivilegeAdapter extends RecyclerView.Adapter<CompanyPrivilegeAdapter.CompanyPrivilegeViewHolder> {
    public Activity activity;
    public ArrayList<CardPrevilageModel> models;

    public CompanyPrivilegeAdapter(Activity activity, ArrayList<CardPrevilageModel> models) {
        this.activity = activity;
        this.models = models;
    }

    @Override
    public CompanyPrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = CommonUtils.inflateWithTouchFilter(activity, R.layout.company_preveilage_adapter, parent, false, true);
        return new CompanyPrivilegeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CompanyPrivilegeViewHolder holder, int position) {
        // Only content is bound. content_type is not read, so this adapter does not branch on the
        // type.
        CardPrevilageModel model = this.models.get(position);
        holder.contentText.setText(model.content);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return models != null ? models.size() : 0;
    }

    public class CompanyPrivilegeViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;

        /**
         * The text view is found once per created row and reused across binds.
         */
        public CompanyPrivilegeViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.txt_content);
        }
    }
}
