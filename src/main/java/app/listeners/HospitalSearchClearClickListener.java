/*
 * Recentres the hospital map on the user's own location. It refreshes the location, looks up its
 * address, copies the current coordinates into the string latitude and longitude, clears the map,
 * redraws the user marker and refetches hospitals in "default" mode.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;

public class HospitalSearchClearClickListener implements View.OnClickListener {
    public final AffliatedHospitalActivity activity;
    public HospitalSearchClearClickListener(AffliatedHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int unsetInt = AffliatedHospitalActivity.UNSET_INT;
        activity.updateCurrentLocation();
        activity.currentAddress = activity.getAddressFromLocation(activity.userLatitude,activity.userLongitude);
        String city = activity.city;
        activity.latitude = String.valueOf(activity.currentLatitude);
        activity.longitude = String.valueOf(activity.currentLongitude);
        activity.googleMap.clear();
        // The radius argument is radiuskm times 20, so a radiuskm of 5 passes 100.
        activity.showUserLocation(activity.userLatitude,activity.userLongitude,activity.currentAddress,activity.radiuskm*20);
        activity.fetchNetworkHospitals("default");
    }
}
