/*
 * Makes a back control on the selected symptom screen act like the system back button by calling
 * the activity's onBackPressed.
 */
package app.renbetor.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.SelectedSymptomActivity;

public class SelectedSymptomBackListener implements View.OnClickListener{
    public final SelectedSymptomActivity activity;

    public SelectedSymptomBackListener(SelectedSymptomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
