/*
 * Handles YES on the exit prompt. It dismisses the dialog, restarts at ScreenSplashNew, and
 * finishes the fragment's activity.
 */
package app.registration.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;

public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final TermsFragment fragment;

    public ExitConfirmListener(TermsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        d.dismiss();
        Intent mainIntent = new Intent(fragment.getActivity(), ScreenSplashNew.class);
        // NEW_TASK with CLEAR_TASK clears the current task, so the splash screen starts as its
        // only activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(mainIntent);
        fragment.getActivity().finish();
    }
}
