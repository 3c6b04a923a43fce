/*
 * Finishes the cholesterol screen on click, dropping any unsaved ruler value and returning to the
 * previous screen on the back stack.
 */
package app.medical.profile.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;

public class CloseCholesterolListener implements View.OnClickListener {
    public final CholesterolActivity activity;

    public CloseCholesterolListener(CholesterolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
