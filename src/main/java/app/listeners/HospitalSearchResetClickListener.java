/*
 * Empties the hospital search box and hides its close icon, then recentres on the user: it
 * refreshes the location, looks up its address and redraws the user marker with a radius of
 * radiuskm times 20.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;

public class HospitalSearchResetClickListener implements View.OnClickListener {

    public final AffliatedHospitalActivity activity;
    public HospitalSearchResetClickListener(AffliatedHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editText_search.setText("");
        activity.imgClose.setVisibility(View.GONE);
        activity.updateCurrentLocation();
        activity.currentAddress = activity.getAddressFromLocation(activity.userLatitude,activity.userLongitude);
        // Unlike the clear action, this one neither clears the map nor refetches hospitals, so
        // existing markers and results stay.
        activity.showUserLocation(activity.userLatitude,activity.userLongitude,activity.currentAddress,activity.radiuskm*20);
    }
}
