/*
 * Calls initPolicyTypesDialog on the activity each time the view is clicked.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class PolicyRefreshClickListener implements View.OnClickListener {
    public final BFHLActivity activity;

    public PolicyRefreshClickListener(BFHLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.initPolicyTypesDialog();
    }
}
