package app.profile.details;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;

/**
 * The profile screen's back arrow: leaves the screen as the back key does.
 */
public class TpaProfileBackClickListener implements View.OnClickListener {
    public final ProfileActivityTPA activity;

    public TpaProfileBackClickListener(ProfileActivityTPA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
