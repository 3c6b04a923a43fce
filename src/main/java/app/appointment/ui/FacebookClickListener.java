/*
 * Opens the app's social page when its view is clicked. It uses the Facebook app when that app is
 * installed and otherwise opens the page's web address in a browser.
 */
package app.appointment.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peltezo.vidalhealth.Common.App;

public class FacebookClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public FacebookClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v)
    {
        try {
            // throws if the Facebook app is not installed
            App.context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            // Reached only when the package lookup succeeds; if starting this view then fails,
            // control also falls through to the web address below.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000001"));
            settingsFragment.startActivity(intent);
        } catch (Exception e) {
            // Any exception from the lookup or from the first launch lands here, so the browser
            // route covers both a missing app and a failed start.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplecare"));
            settingsFragment.startActivity(intent);
        }
    }
}
