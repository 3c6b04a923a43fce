/*
 * Click handler that sets the activity's bottom layout to GONE, so it stops taking space in the
 * layout as well as being hidden.
 */
package app.profile.details;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class HideViewClickListener implements View.OnClickListener {
    public final SlidingProfileActivity activity;

    public HideViewClickListener(SlidingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomLayout.setVisibility(View.GONE);
    }
}
