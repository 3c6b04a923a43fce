/*
 * Handles the disagree button. It builds a cancelable alert that asks whether to close the app,
 * with YES routed to ExitConfirmListener and NO to DismissDialogListener, and then shows it
 * through ShowDialogRunnable.
 */
package app.registration.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class ExitDialogClickListener implements View.OnClickListener {

    public final TermsFragment fragment;

    public ExitDialogClickListener(TermsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final Activity activity = fragment.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("Would you like to close the app?");
        builder.setCancelable(true);
        builder.setPositiveButton("YES", new ExitConfirmListener(fragment));
        builder.setNegativeButton("NO", new DismissDialogListener(fragment));
        final AlertDialog alert = builder.create();
        // onClick already runs on the UI thread, so runOnUiThread runs the runnable at once
        // instead of posting it.
        activity.runOnUiThread(new ShowDialogRunnable(fragment, alert));
    }
}
