/*
 * Spinner listener that saves the chosen enroll ID to the login preferences under
 * selectedEnrollId. It requests the e-card view again only once selections have been counted more
 * than once.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.claims.upload.EcardHelper;
import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class SingleEcardSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SingleEcardActivity activity;
    public SingleEcardSpinnerListener(SingleEcardActivity activity){ this.activity = activity; }
    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EcardHelper.putPrefString(activity.hostActivity, "login", "selectedEnrollId", activity.enrollSpinner.getSelectedItem().toString());
        // Android fires onItemSelected when the spinner is first set up, so if pageIndex starts at
        // 0 that call reaches 1 and is skipped, and the next pick reaches 2 and makes the request.
        activity.pageIndex++; if (activity.pageIndex > 1){ activity.requestEcardView(); }
    }
    @Override public void onNothingSelected(AdapterView<?> parent) { }
}
