/*
 * Back button handler that runs the activity's normal back behaviour, then overrides the
 * transition so the previous screen slides in from the left while this one slides out to the
 * right.
 */
package app.profile.details;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;
import com.peltezo.vidalhealth.R;

public class BackClickListener implements View.OnClickListener {
    public final SlidingProfileActivity activity;

    public BackClickListener(SlidingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
