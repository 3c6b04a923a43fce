/*
 * Closes the ChooseAddress screen by finishing the activity it holds whenever the view it listens
 * to is clicked.
 */
package app.pharmacy.address;

import android.view.View;

import com.peltezo.vidalhealth.Pharmacy.Activities.ChooseAddress;

public class ChooseAddressCloseListener implements View.OnClickListener {
    public final ChooseAddress activity;

    public ChooseAddressCloseListener(ChooseAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
