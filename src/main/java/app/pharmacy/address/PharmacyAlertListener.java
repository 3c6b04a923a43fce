/*
 * Passes each click straight on to PharmacyHomeActivity.showAlertDialogButtonClicked with the
 * clicked view, so the activity's own handler does all of the work.
 */
package app.pharmacy.address;

import android.view.View;

import com.peltezo.vidalhealth.Pharmacy.Activities.PharmacyHomeActivity;

public class PharmacyAlertListener implements View.OnClickListener {
    public final PharmacyHomeActivity activity;

    public PharmacyAlertListener(PharmacyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAlertDialogButtonClicked(v);
    }
}
