/*
 * Handles a tap on the logout item. With a network connection it shows a YES/NO confirmation, and
 * YES starts the logout request through LogoutConfirmListener. Without a connection it shows a
 * no-connection alert instead.
 */
package app.appointment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class LogoutClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public LogoutClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v)
    {
        if (CommonMethods.isNetworkConnected(settingsFragment.getActivity())) {
            final Activity activity = settingsFragment.getActivity();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Logout!");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(activity.getString(R.string.LOGOUT_STRING));
            // Tapping outside the prompt or pressing back closes it without logging out.
            builder.setCancelable(true);

            builder.setPositiveButton("YES", new LogoutConfirmListener(settingsFragment));

            builder.setNegativeButton("NO", new CancelDialogListener(settingsFragment));

            final AlertDialog alert = builder.create();
            // The show call is posted through runOnUiThread so that it runs on the UI thread.
            activity.runOnUiThread(new ShowDialogRunnable(settingsFragment, alert));
        } else {
            CommonMethods.showAlertDialog(settingsFragment.getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
