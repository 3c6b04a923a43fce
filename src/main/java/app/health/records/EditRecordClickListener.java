/*
 * Opens AddHealthRecordActivity in edit mode for the clicked log row. It passes three values and
 * the upload date, read from the record fields that match the adapter's type. The holder supplies
 * the adapter, whose context starts the activity and whose type picks the fields.
 */
package app.health.records;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.AddHealthRecordActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.BPRecordDetails;

public class EditRecordClickListener implements View.OnClickListener {
    public final HealthLogAdapter.LogViewHolder holder;
    public final BPRecordDetails details;

    public EditRecordClickListener(HealthLogAdapter.LogViewHolder holder, BPRecordDetails details){
        this.holder = holder;
        this.details = details;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.adapter.context, AddHealthRecordActivity.class);
        // This extra is always sent, marking the launch as edit whatever the type.
        intent.putExtra("iamfrom", "edit");
        // Types are compared ignoring case, and value1 to value3 mean different fields for each
        // type, so the receiver has to read them together with FROM. A type outside the four gets
        // no value or date extras at all.
        if (holder.adapter.type.equalsIgnoreCase("Blood Pressure")) {
            intent.putExtra("value1", details.getSystolic_bp());
            intent.putExtra("value2", details.getDiastolic_bp());
            intent.putExtra("value3", details.getHeart_rate());
            intent.putExtra("uploadedDate", details.getUploaded_date());

        } else if (holder.adapter.type.equalsIgnoreCase("Blood Sugar")) {
            intent.putExtra("value1", details.getFasting());
            intent.putExtra("value2", details.getRandom());
            intent.putExtra("value3", details.getPost_prandial());
            intent.putExtra("uploadedDate", details.getUploaded_date());

        } else if (holder.adapter.type.equalsIgnoreCase("Thyroid")) {
            intent.putExtra("value1", details.getSerum_thyroxine());
            intent.putExtra("value2", details.getSerum_triodothyronine());
            intent.putExtra("value3", details.getSerum_thyrotropin());
            intent.putExtra("uploadedDate", details.getUploaded_date());

        } else if (holder.adapter.type.equalsIgnoreCase("Lipid Profile")) {
            intent.putExtra("value1", details.getTotal_cholesterol());
            intent.putExtra("value2", details.getHdl());
            intent.putExtra("value3", details.getLdl());
            intent.putExtra("uploadedDate", details.getUploaded_date());
        }
        // FROM carries the adapter's type unchanged, so the receiver sees the same string that was
        // used to choose the fields.
        intent.putExtra("FROM", holder.adapter.type);
        holder.adapter.context.startActivity(intent);
    }
}
