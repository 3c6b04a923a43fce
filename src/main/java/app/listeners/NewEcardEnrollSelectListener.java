/*
 * Spinner selection handler that stores the chosen enrolment id under "selectedEnrollId" in the
 * "login" preferences. It then bumps the host's selectedPosition counter and requests the e-card
 * print only once that counter exceeds 1.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

public class NewEcardEnrollSelectListener implements AdapterView.OnItemSelectedListener {

    public final NewEcardActivity activity;

    public NewEcardEnrollSelectListener(NewEcardActivity newEcardActivity) {
        this.activity = newEcardActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The save happens on every event, the first one included, before the counter check.
        EcardHelper.putPrefString(this.activity, "login", "selectedEnrollId", this.activity.enrollSpinner.getSelectedItem().toString());
        // Reload only from the second selection event on
        if (++this.activity.selectedPosition > 1) {
            this.activity.requestEcardPrint();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
