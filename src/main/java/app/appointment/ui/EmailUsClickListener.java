/*
 * Starts a mail compose intent through the settings fragment with only a subject filled in. When
 * no app can take it, it shows a short toast instead of crashing.
 */
package app.appointment.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * "Email us" of the support settings: opens the user's mail app on a new support message.
 */
public class EmailUsClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public EmailUsClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a bare mailto: URI matches only email apps and leaves the recipient
        // for the user to enter.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Support");
        try {
            settingsFragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(settingsFragment.getActivity(), "No email app found", Toast.LENGTH_SHORT).show();
        }
    }
}
