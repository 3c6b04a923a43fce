/*
 * Click handler that opens a screen chosen by which of the host's four radio buttons is checked.
 * Click-to-call opens the online consultation category screen. OPD consultation, diagnostics and
 * pharmacy each open the provider list with a different "from" extra. The checks run in that order
 * and only the first checked button counts; with none checked, the click does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.ProviderListActivity;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.OnlineConsultationCategoryActivity;

import java.util.Objects;

public class PartnerEcardNavigationListener implements View.OnClickListener {
    public final WilsonEcardActivity activity;

    public PartnerEcardNavigationListener(WilsonEcardActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (this.activity.clickToCallRadio.isChecked()) {
            activity.clickToCallRadio.getText().toString();
            Objects.requireNonNull(this.activity);
            // No extra is added for this screen.
            intent = new Intent(this.activity, OnlineConsultationCategoryActivity.class);
            this.activity.startActivity(intent);
        } else if (this.activity.opdConsultationRadio.isChecked()) {
            activity.opdConsultationRadio.getText().toString();
            Objects.requireNonNull(this.activity);
            intent = new Intent(this.activity, ProviderListActivity.class);
            // The "from" extra is all that tells the three provider-list launches apart.
            intent.putExtra("from", "Provider List - OPD Consultation");
            this.activity.startActivity(intent);
        } else if (this.activity.diagnosticsRadio.isChecked()) {
            activity.diagnosticsRadio.getText().toString();
            Objects.requireNonNull(this.activity);
            intent = new Intent(this.activity, ProviderListActivity.class);
            intent.putExtra("from", "Provider List - Diagnostics");
            this.activity.startActivity(intent);
        } else if (this.activity.pharmacyRadio.isChecked()) {
            activity.pharmacyRadio.getText().toString();
            Objects.requireNonNull(this.activity);
            Intent intent2 = new Intent(this.activity, ProviderListActivity.class);
            intent2.putExtra("from", "Provider List - Pharmacy");
            this.activity.startActivity(intent2);
        }
    }
}
