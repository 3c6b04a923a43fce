/*
 * Opens HealthLogReport for the record type that a row was bound to, passing that HealthRecordData
 * as the "RecordType" extra.
 */
package app.health.records;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.HealthLogReport;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthRecordData;

import java.util.ArrayList;

public class RecordClickListener implements View.OnClickListener {

    public final HealthRecordsAdapter.RecordViewHolder holder;
    public final ArrayList records;
    /**
     * Fixed when the row is bound; the list entry at this index must be a HealthRecordData, or the
     * cast in onClick throws.
     */
    public final int position;

    public RecordClickListener(HealthRecordsAdapter.RecordViewHolder holder, ArrayList records, int position) {
        this.holder = holder;
        this.records = records;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HealthRecordData data = new HealthRecordData();
        data = (HealthRecordData) this.records.get(this.position);
        // The activity comes from the enclosing adapter, reached through the holder.
        Intent reports = new Intent(holder.adapter.activity, HealthLogReport.class);
        reports.putExtra("RecordType", data);
        holder.adapter.activity.startActivity(reports);
    }
}
