/*
 * Closes the merge screen it holds whenever the view it is attached to is clicked. The clicked
 * view is not read.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

public class FinishMergeOptClickListener implements View.OnClickListener {
    public final MergeOptActivity activity;

    public FinishMergeOptClickListener(MergeOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
