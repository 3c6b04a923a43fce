/*
 * Click handler that flips the activity's isFlowStarted flag and switches the shared static
 * gpsIcon to the matching on or off drawable. After either branch it replaces locationHelper with
 * a new LocationTracker, then calls checkLocationPermission and useLastKnownLocation in that
 * order, so each click runs location set-up with a fresh tracker.
 */
package app.diagnostics.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.core.LocationTracker;

import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class GpsToggleListener implements View.OnClickListener {
    public final ScreenDiagnosticsActivity activity;

    public GpsToggleListener(ScreenDiagnosticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Example: from false, one click sets the flag to true and shows the on icon; a second
        // click reverses both.
        if (activity.isFlowStarted) {
            activity.isFlowStarted = false;

            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_gps_icon_off, activity.getTheme());
            ScreenDiagnosticsActivity.gpsIcon.setImageDrawable(drawable);
        } else {
            activity.isFlowStarted = true;
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_gps_icon_on, activity.getTheme());
            ScreenDiagnosticsActivity.gpsIcon.setImageDrawable(drawable);
        }

        activity.locationHelper = new LocationTracker(activity);
        activity.checkLocationPermission();
        activity.useLastKnownLocation();
    }
}
