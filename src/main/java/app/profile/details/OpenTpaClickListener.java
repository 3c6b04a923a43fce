/*
 * Click handler that starts ProfileActivityTPA with an explicit intent carrying no extras. The
 * current activity is not finished, so back returns to it.
 */
package app.profile.details;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;
import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;

public class OpenTpaClickListener implements View.OnClickListener {
    public final SlidingProfileActivity activity;
    public OpenTpaClickListener(SlidingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileActivityTPA.class);
        activity.startActivity(intent);
    }
}
