/*
 * Click handler for moving to the next lifestyle section. It checks each section's answered flag
 * in a fixed order: eating, alcohol, physical activity, then stress. It opens the first section
 * not yet answered. When all four are answered it opens the depression screen, and each path
 * starts exactly one screen.
 */
package app.lifestyle;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.DepressionActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;

public class NextSectionClickListener implements View.OnClickListener {
    private final LifestyleTabFragment fragment;

    public NextSectionClickListener(LifestyleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getAnswered() returns a boxed Boolean compared with equals(true), so false falls to the
        // else branch. Example: eating and alcohol answered but physical activity not gives
        // PhysicalActivity, and stress is never checked.
        if (fragment.response.getHealthy_eating().getAnswered().equals(true)) {

            if (fragment.response.getAlcohol().getAnswered().equals(true)) {
                if (fragment.response.getPhysical_activity().getAnswered().equals(true)) {

                    if (fragment.response.getStress().getAnswered().equals(true)) {
                        // Reached only when all four earlier sections are answered. The depression
                        // screen opens without extras, and the tobacco section is never checked or
                        // opened by this chain.
                        Intent intent = new Intent(fragment.requireContext(), DepressionActivity.class);
                        fragment.startActivity(intent);
                    } else {
                        Intent intent = new Intent(fragment.requireContext(), StressActivity.class);
                        fragment.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(fragment.requireContext(), PhysicalActivity.class);
                    fragment.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(fragment.requireContext(), AlcoholActivity.class);
                intent.putExtra("alcohol", fragment.response.getAlcohol().getAlcohol());
                fragment.startActivity(intent);
            }

        } else {
            // Apart from the alcohol one, the screens opened here get no extras, unlike those opened
            // from the section cards.
            Intent intent = new Intent(fragment.requireContext(), EatingHabitsActivity.class);
            fragment.startActivity(intent);
        }
    }
}
