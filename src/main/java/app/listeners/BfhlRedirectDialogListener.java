/*
 * Dialog button handler that leaves the BFHL screen for HomeScreenActivity on any button, since
 * which is ignored. The intent uses the passed activity as its context, while the launch and the
 * finish both go through bfhlActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class BfhlRedirectDialogListener implements DialogInterface.OnClickListener {
    public final BFHLActivity bfhlActivity;
    public final Activity activity;

    public BfhlRedirectDialogListener(BFHLActivity bfhlActivity, Activity activity) {
        this.bfhlActivity = bfhlActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent login_intent = new Intent(activity, HomeScreenActivity.class);
        bfhlActivity.startActivity(login_intent);
        bfhlActivity.finish();
    }
}
