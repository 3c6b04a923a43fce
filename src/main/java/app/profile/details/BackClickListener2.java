package app.profile.details;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;

/**
 * The profile screen's back arrow: leaves the screen as the back key does.
 */
public class BackClickListener2 implements View.OnClickListener {
    public final ProfileActivityTPA activity;

    public BackClickListener2(ProfileActivityTPA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
