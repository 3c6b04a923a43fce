/*
 * Turns a search, done, go or next action on the hospital search box into a place search. After
 * hiding the keyboard it waits 2000 ms on a Handler, then looks up the trimmed query text as a
 * place. It moves all of the activity's coordinate fields to that point, refetches network
 * hospitals and redraws the map around it. The listener has no state of its own: every input and
 * output is a field on AffliatedHospitalActivity.
 */
package app.listeners;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;

import java.util.ArrayList;

public class HospitalSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AffliatedHospitalActivity activity;
    public HospitalSearchEditorActionListener(AffliatedHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            // Any of these four IME actions triggers the search, so pressing Next on the keyboard
            // searches too.
            if(actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT){
                // A soft-keyboard action arrives with a null event. A hardware key event with
                // Shift held skips the search and falls through to return false.
                if(event == null || !event.isShiftPressed()){
                    CommonMethods.hideKeyboard(activity.hostActivity);
                    // Search after a short delay so the keyboard is hidden first
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    // The clear icon is shown before the query is checked, so it
                                    // appears even when the query turns out to be empty.
                                    activity.imgClose.setVisibility(View.VISIBLE);
                                    try {
                                        String searchTermString = activity.editText_search.getText().toString().trim();
                                        // An empty or all-space query does nothing more than show
                                        // the icon.
                                        if(!searchTermString.isEmpty()) {
                                            // The result is read as latitude at index 0 and
                                            // longitude at index 1. Any exception here, such as a
                                            // list shorter than two, is caught and printed, and
                                            // the steps after the failing one do not run.
                                            ArrayList<Double> commonPoint =
                                                    activity.getLatLngFromName(searchTermString);
                                            // The same point is written to the current, user and
                                            // string coordinate fields, so the fetch and the map
                                            // marker both use one location.
                                            activity.currentLatitude = commonPoint.get(0);
                                            activity.currentLongitude = commonPoint.get(1);
                                            activity.userLatitude = commonPoint.get(0);
                                            activity.userLongitude = commonPoint.get(1);
                                            activity.latitude = commonPoint.get(0).toString();
                                            activity.longitude = commonPoint.get(1).toString();
                                            // The fetch uses the latitude and longitude strings
                                            // set just above, so it has to come after them.
                                            activity.fetchNetworkHospitals("default");
                                            activity.currentAddress = activity.getAddressFromLocation(activity.userLatitude, activity.userLongitude);
                                            activity.googleMap.clear();
                                            activity.showUserLocation(activity.userLatitude, activity.userLongitude, activity.currentAddress, activity.radiuskm * 20);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            2000
                    );
                    // Returning true consumes the action, so the text field does not also run its
                    // default handling, such as moving focus on Next.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for any other action, for a Shift-held key event or after an exception, which
        // leaves the editor's default behaviour in place.
        return false;
    }
}
