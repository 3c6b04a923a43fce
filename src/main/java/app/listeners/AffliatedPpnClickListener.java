/*
 * Click handler that sets the hospital screen's ppnCode to PPN and dismisses its popup. It then
 * asks the activity to redraw the hospitals on the map, passing the source tag popUp.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;

import java.util.ArrayList;

public class AffliatedPpnClickListener implements View.OnClickListener {
    public final AffliatedHospitalActivity activity;
    public AffliatedPpnClickListener(AffliatedHospitalActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) {
        activity.ppnCode = "PPN"; activity.popup.dismiss();
        // Handler() binds to the calling thread's looper, so the redraw runs 100 ms later, after
        // this click handler has returned.
        new Handler().postDelayed(new Runnable() { @Override public void run() { ArrayList<String> locations = activity.locationStr; activity.showHospitalsOnMap("popUp"); } }, 100);
    }
}
