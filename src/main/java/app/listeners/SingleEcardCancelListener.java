/*
 * Runs when its dialog is cancelled and resets the SingleEcardActivity's isInitialized flag to
 * false.
 */
package app.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class SingleEcardCancelListener implements DialogInterface.OnCancelListener {
    public final SingleEcardActivity activity;

    public SingleEcardCancelListener(SingleEcardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface arg0) {
        activity.isInitialized = false;
    }
}
