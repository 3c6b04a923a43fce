/*
 * Opens the dialer on the support number when its view is clicked. On devices where the phone-call
 * permission must be granted at run time and is not yet held, it asks for that permission instead.
 */
package app.appointment.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
public class CallUsClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public CallUsClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v)
    {
        // runtime permission is needed from Android 6.0 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(settingsFragment.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 127 is the value SettingsFragment.onRequestPermissionsResult checks
                // before dialing once the user answers.
                settingsFragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 127);
            } else {
                settingsFragment.dialNumber();
            }
        } else {
            settingsFragment.dialNumber();
        }
    }
}
