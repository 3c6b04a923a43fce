/*
 * Finishes the PharmacyHomeActivity it holds when its view is clicked, closing that screen.
 */
package app.pharmacy.address;

import android.view.View;

import com.peltezo.vidalhealth.Pharmacy.Activities.PharmacyHomeActivity;

public class PharmacyHomeCloseListener implements View.OnClickListener {
    public final PharmacyHomeActivity activity;

    public PharmacyHomeCloseListener(PharmacyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
