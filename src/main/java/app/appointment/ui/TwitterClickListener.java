/*
 * Opens the app's social profile when its view is clicked. It first tries the Twitter app's own
 * link scheme and, if starting that fails, opens the profile's web address in a browser.
 */
package app.appointment.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class TwitterClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public TwitterClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v)
    {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=samplecare"));
            settingsFragment.startActivity(intent);
        } catch (Exception e) {
            // Any exception from the first start, such as ActivityNotFoundException when no app
            // handles the scheme, leads to this web fallback.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/samplecare"));
            settingsFragment.startActivity(intent);
        }
    }
}
