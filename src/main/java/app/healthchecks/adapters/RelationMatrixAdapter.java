/*
 * Lists MatrixItem relations, one row per person, with the name, email and mobile number shown as
 * the text of three buttons. Rows come from the relation_matrix_row layout through the activity's
 * inflater, and binding only sets text, with no click handlers attached.
 */
package app.healthchecks.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;

import app.healthchecks.models.MatrixItem;

import java.util.List;

public class RelationMatrixAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<MatrixItem> relations;

    public RelationMatrixAdapter(Activity activity, List<MatrixItem> relations) {
        this.activity = activity;
        this.relations = relations;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called against it.
        return this.relations != null ? relations.size() : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.relation_matrix_row, parent, false);
        return new RelationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        RelationViewHolder holder = (RelationViewHolder) holder1;
        // Each field is read from the item at this position; a null name, email or mobile shows as
        // empty text on its button.
        holder.nameButton.setText(relations.get(position).name);
        holder.emailButton.setText(relations.get(position).email);
        holder.mobileButton.setText(relations.get(position).mobile);
    }

    public class RelationViewHolder extends RecyclerView.ViewHolder {
        public Button nameButton, emailButton, mobileButton;

        public RelationViewHolder(View itemView) {
            super(itemView);
            nameButton = (Button) itemView.findViewById(R.id.name_txt);
            emailButton = (Button) itemView.findViewById(R.id.email_txt);
            mobileButton = (Button) itemView.findViewById(R.id.mobile_no_txt);
        }
    }
}
