/*
 * Switches the specialist screen to its phone tab: it tints the video icon and the phone drawable
 * with light_green_text, hides laterLayout and shows nowLayout. SpecialistVideoTabListener sets
 * the opposite layout state, so right after either click exactly one of the two layouts is
 * visible.
 */
package app.garvavo.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class SpecialistPhoneTabListener implements View.OnClickListener {

    public final SpecialistGarvavo specialistActivity;

    public SpecialistPhoneTabListener(SpecialistGarvavo specialistActivity) {
        this.specialistActivity = specialistActivity;
    }

    @Override
    public void onClick(View v) {
        specialistActivity.videoIcon.setColorFilter(specialistActivity.getResources().getColor(R.color.light_green_text), PorterDuff.Mode.SRC_ATOP);
        specialistActivity.phoneDrawable.setColorFilter(specialistActivity.getResources().getColor(R.color.light_green_text), PorterDuff.Mode.SRC_ATOP);
        specialistActivity.laterLayout.setVisibility(View.GONE);
        specialistActivity.nowLayout.setVisibility(View.VISIBLE);
    }
}
