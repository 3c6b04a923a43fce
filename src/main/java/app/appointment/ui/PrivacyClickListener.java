/*
 * Click listener that SettingsFragment attaches to its privacy item.
 */
package app.appointment.ui;

import android.view.View;

public class PrivacyClickListener implements View.OnClickListener {

    public PrivacyClickListener(SettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(View v)
    {
    }
}
