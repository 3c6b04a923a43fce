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
            final SettingsFragment frag21 = settingsFragment;
            final Activity activity22 = settingsFragment.getActivity();
            boolean valuetruefalse23 = true;
            final AlertDialog.Builder alertDialogBuilder24 = new AlertDialog.Builder(activity22);
            alertDialogBuilder24.setTitle("Logout!");
            alertDialogBuilder24.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder24.setMessage(activity22.getString(R.string.LOGOUT_STRING));
            // The dialog may be closed with the back button, and closing it performs no logout.
            alertDialogBuilder24.setCancelable(valuetruefalse23);

            String valueyesno25 = "YES";
            alertDialogBuilder24.setPositiveButton(valueyesno25, new LogoutConfirmListener(frag21));

            String valueyesno26 = "NO";
            alertDialogBuilder24.setNegativeButton(valueyesno26, new CancelDialogListener(frag21));

            final AlertDialog alert27 = alertDialogBuilder24.create();
            // runOnUiThread runs the Runnable at once when called from the UI thread, which is the
            // case for a click.
            activity22.runOnUiThread(new ShowDialogRunnable(frag21, alert27));
        } else {
            CommonMethods.showAlertDialog(settingsFragment.getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
