/*
 * Spinner selection handler that saves the chosen enrolment id under "selectedEnrollId" in the
 * "login" preferences. It then bumps a counter on the host and asks the host to reload member
 * e-cards.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

public class EcardEnrollSelectListener implements AdapterView.OnItemSelectedListener {

    public final EcardActivity activity;

    public EcardEnrollSelectListener(EcardActivity ecardActivity) {
        this.activity = ecardActivity;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // This save runs on every event, including the first, so the preference follows the
        // spinner even when no reload follows.
        EcardHelper.putPrefString(this.activity, "login", "selectedEnrollId", this.activity.enrollIdSpinner.getSelectedItem().toString());
        // Reload only from the second selection event on
        if (++this.activity.selectedIndex > 1) {
            this.activity.requestMemberEcards();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
