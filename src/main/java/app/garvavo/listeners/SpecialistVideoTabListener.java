/*
 * Switches the specialist screen to its video tab: it tints both icons with light_blue_video,
 * shows laterLayout and hides nowLayout, the reverse of SpecialistPhoneTabListener's layout state.
 * Both icons are always tinted together, so they share one color per tab.
 */
package app.garvavo.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class SpecialistVideoTabListener implements View.OnClickListener {

    public final SpecialistGarvavo specialistActivity;

    public SpecialistVideoTabListener(SpecialistGarvavo specialistActivity) {
        this.specialistActivity = specialistActivity;
    }

    @Override
    public void onClick(View v) {
        specialistActivity.videoIcon.setColorFilter(specialistActivity.getResources().getColor(R.color.light_blue_video), PorterDuff.Mode.SRC_ATOP);
        specialistActivity.phoneDrawable.setColorFilter(specialistActivity.getResources().getColor(R.color.light_blue_video), PorterDuff.Mode.SRC_ATOP);
        specialistActivity.laterLayout.setVisibility(View.VISIBLE);
        specialistActivity.nowLayout.setVisibility(View.GONE);
    }
}
