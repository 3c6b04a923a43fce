/*
 * Handles a tap that opens the policy area, choosing among HomeScreenActivityTPA, a selection
 * dialog and BFHLActivity from state held on HomeScreenActivity, and sets isNavigatingToBfhl
 * around each startActivity call.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class TpaNavigationListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public TpaNavigationListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Because && binds tighter than ||, this branch runs when no policy is loaded, or when the
        // source is neither "VIDALTPA" nor "VIDALSF", compared ignoring case.
        if (!activity.isPolicyLoaded || !activity.opdPolicySource.equalsIgnoreCase("VIDALTPA")&& !activity.opdPolicySource.equalsIgnoreCase("VIDALSF")) {
            // Only one or two policy types open HomeScreenActivityTPA; zero types, or three or
            // more, show noPolicyLayout instead.
            if (activity.policyTypes.size() > 0 && activity.policyTypes.size() <3) {
                if (!activity.isNavigatingToBfhl) {
                    activity.isNavigatingToBfhl = true;
                    Intent intHome = new Intent(activity, HomeScreenActivityTPA.class);
                    activity.startActivity(intHome);
                    activity.isNavigatingToBfhl = false;
                }
            } else {
                activity.noPolicyLayout.setVisibility(View.VISIBLE);
            }
        } else {

            // With two or more OPD policy numbers, a selection dialog is shown instead of
            // navigating.
            if(activity.opdPolicyNumbers.size() > 1){
                activity.showSelectionDialog(false, activity.activity, activity.opdPolicyNumbers);
            }else {
                if (!activity.isNavigatingToBfhl) {
                    activity.isNavigatingToBfhl = true;
                    Intent intHome = new Intent(activity, BFHLActivity.class);
                    intHome.putExtra("product_code", activity.productCode);
                    intHome.putExtra("opd_policy_source", activity.opdPolicySource);
                    activity.startActivity(intHome);
                    activity.isNavigatingToBfhl = false;
                }
            }
        }
    }
}
