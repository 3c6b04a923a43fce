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
        final Intent newintent354 = new Intent(settingsFragment.getActivity(), ScreenURLContent.class);

        // This key must match the one the receiving screen reads, or the page address is lost.
        String key55 = "url";
        final String legaUrl56 = "https://api.samplecare.example:7744/hospital-app/content/legal/terms/";
        newintent354.putExtra(key55, legaUrl56);

        settingsFragment.startActivity(newintent354);
    }
}
