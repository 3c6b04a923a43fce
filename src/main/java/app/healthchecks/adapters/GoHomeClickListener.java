/*
 * Dialog button handler that sends the user to HomeHealthCheck and closes the current activity;
 * RemovePackageClickListener wires it to its Yes button.
 */
package app.healthchecks.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.HealthChecks.Activities.HomeHealthCheck;

public class GoHomeClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public GoHomeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, HomeHealthCheck.class);
        // CLEAR_TASK together with NEW_TASK empties the current task first, so the home screen
        // becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
