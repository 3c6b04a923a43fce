/*
 * Shows one row per health record type in a RecyclerView, with its title, symptom text and icon.
 * Each bind attaches a RecordClickListener that opens HealthLogReport for that row's record, and
 * the holder's adapter field gives that listener access to the adapter's activity.
 */
package app.health.records;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthRecordData;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class HealthRecordsAdapter extends RecyclerView.Adapter<HealthRecordsAdapter.RecordViewHolder> {
    public ArrayList<HealthRecordData> records;
    public Context context;
    public Activity activity;
    /**
     * Overwritten by every new holder, so it refers only to the row layout of the holder created
     * most recently.
     */
    public LinearLayout rowLayout;

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public LatoRegularText symptomText;
        public LatoRegularText titleText;
        // Enclosing adapter, reached from RecordClickListener
        final HealthRecordsAdapter adapter = HealthRecordsAdapter.this;

        public RecordViewHolder(View view) {
            super(view);
            RelativeLayout next = view.findViewById(R.id.lay_next);
            this.iconView = view.findViewById(R.id.iv_icon_record);
            this.symptomText = view.findViewById(R.id.tv_symptom);
            this.titleText = view.findViewById(R.id.tv_title);
            HealthRecordsAdapter.this.rowLayout = view.findViewById(R.id.linear_row);
        }
    }

    public HealthRecordsAdapter(Activity activity, Context context, ArrayList<HealthRecordData> records) {
        this.activity = activity;
        this.context = context;
        this.records = records;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(this.context).inflate(R.layout.health_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // Reads the record at the bound position; getMdrawable supplies a drawable resource id for
        // the icon.
        holder.titleText.setText(this.records.get(position).getMtitle());
        holder.symptomText.setText(this.records.get(position).getMsymtoms());
        holder.iconView.setImageResource(this.records.get(position).getMdrawable());
        // A new listener is set on every bind and captures this position, so a recycled row opens
        // the record it currently shows.
        holder.itemView.findViewById(R.id.linear_row).setOnClickListener(new RecordClickListener(holder, this.records,position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so changes to that list need a notify call
        // before they appear.
        return this.records.size();
    }
}
