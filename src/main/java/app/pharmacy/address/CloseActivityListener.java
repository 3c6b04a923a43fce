/*
 * Closes the add-address screen by finishing the AddAddressActivity it holds when its view is
 * clicked.
 */
package app.pharmacy.address;

import android.view.View;

import com.peltezo.vidalhealth.Pharmacy.Activities.AddAddressActivity;

public class CloseActivityListener implements View.OnClickListener {
    public final AddAddressActivity activity;

    public CloseActivityListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
