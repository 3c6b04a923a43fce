/*
 * Offers a hospital's name and address as plain text to apps that accept ACTION_SEND, starting
 * them from the adapter's activity.
 */
package app.tpa.adapter;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;

public class ShareClickListener implements View.OnClickListener {
    public final AffliatedHospitalModel model;
    public final HospitalAdapter.HospitalViewHolder holder;

    public ShareClickListener(HospitalAdapter.HospitalViewHolder holder, AffliatedHospitalModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        HospitalAdapter adapter = holder.adapter;
        String hospitalName = model.getHospitalName();
        String hosAddress = model.getHosAddress();
        model.getStrPhnNumber();
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Hospital Details");
            // The body is "Hospital Details", followed by the name and address on separate lines;
            // a null field shows as "null".
            String details = hospitalName + "\n" + hosAddress;
            intent.putExtra(Intent.EXTRA_TEXT, "Hospital Details\n" + details);
            // Started for a result with request code 1. If no app handles the intent, the
            // exception is only printed.
            adapter.activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
