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
        // Without a connection the logout dialog never appears; an alert explains why instead.
        if (CommonMethods.isNetworkConnected(settingsFragment.getActivity())) {
            final Activity activity22 = settingsFragment.getActivity();
            final AlertDialog.Builder alertDialogBuilder24 = new AlertDialog.Builder(activity22);
            alertDialogBuilder24.setTitle("Logout!");
            alertDialogBuilder24.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder24.setMessage(activity22.getString(R.string.LOGOUT_STRING));
            // The dialog may be closed with the back button, and closing it performs no logout.
            alertDialogBuilder24.setCancelable(true);

            alertDialogBuilder24.setPositiveButton("YES", new LogoutConfirmListener(settingsFragment));

            alertDialogBuilder24.setNegativeButton("NO", new CancelDialogListener(settingsFragment));

            final AlertDialog alert27 = alertDialogBuilder24.create();
            // runOnUiThread runs the Runnable at once when called from the UI thread, which is the
            // case for a click.
            activity22.runOnUiThread(new ShowDialogRunnable(settingsFragment, alert27));
        } else {
            CommonMethods.showAlertDialog(settingsFragment.getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
