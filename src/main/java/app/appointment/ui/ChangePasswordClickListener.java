/*
 * Opens the account password change screen when its view is clicked, launching it through the
 * settings fragment so that fragment's activity is the caller.
 */
package app.appointment.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.AccountPasswordChange;

public class ChangePasswordClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public ChangePasswordClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v)
    {
        settingsFragment.startActivity(new Intent(settingsFragment.getActivity(), AccountPasswordChange.class));
    }
}
