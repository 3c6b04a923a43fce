/*
 * Opens the app's store listing when its view is clicked. It first tries a market-scheme link
 * handled by an installed store app, and if nothing can handle that it falls back to the store's
 * web page.
 */
package app.appointment.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peltezo.vidalhealth.Common.Constants;

public class RateAppClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public RateAppClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v)
    {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("market://details?id=");

            // The link is the market-scheme prefix followed by Constants.PACKAGE_NAME;
            // startActivity throws ActivityNotFoundException when no installed app handles it.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.append(Constants.PACKAGE_NAME).toString()));
            settingsFragment.startActivity(intent);
        }
        catch (ActivityNotFoundException anfe) {
            // no store app installed, open the store page in a browser
            StringBuilder sb = new StringBuilder();
            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append(Constants.PACKAGE_NAME);

            // The same package id is appended to the web listing prefix, so the browser opens the
            // same store entry.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            settingsFragment.startActivity(intent);
        }
    }
}
