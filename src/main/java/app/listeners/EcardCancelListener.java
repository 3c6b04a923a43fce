/*
 * Runs when its dialog is cancelled and resets the EcardActivity's isEnrolled flag to false.
 */
package app.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

public class EcardCancelListener implements DialogInterface.OnCancelListener {
    public final EcardActivity activity;

    public EcardCancelListener(EcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        activity.isEnrolled = false;
    }
}
