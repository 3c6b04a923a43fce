/*
 * Opens the in-app content screen on the terms page when its view is clicked, passing the page's
 * web address as an extra.
 */
package app.appointment.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.ScreenURLContent;

public class TermsClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public TermsClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v)
    {
        final Intent intent = new Intent(settingsFragment.getActivity(), ScreenURLContent.class);

        // The receiving screen reads the address from the extra keyed url.
        intent.putExtra("url", "https://api.samplecare.example:7744/hospital-app/content/legal/terms/");

        settingsFragment.startActivity(intent);
    }
}
