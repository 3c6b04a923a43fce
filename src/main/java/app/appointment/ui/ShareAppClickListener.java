/*
 * Shares the app's store listing as plain text when its view is clicked, letting the user pick the
 * target app from a system chooser.
 */
package app.appointment.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Constants;

public class ShareAppClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public ShareAppClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v)
    {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Sample Care");

        StringBuilder sb = new StringBuilder();
        sb.append("https://play.google.com/store/apps/details?id=");

        // The text is the store's web listing prefix followed by Constants.PACKAGE_NAME; the
        // subject line is fixed.
        share.putExtra(Intent.EXTRA_TEXT, sb.append(Constants.PACKAGE_NAME).toString());

        // createChooser shows the picker every time instead of using a default share target.
        settingsFragment.startActivity(Intent.createChooser(share,"Share our App using"));
    }
}
