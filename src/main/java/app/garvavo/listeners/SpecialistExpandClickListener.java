/*
 * On click, hides the scheduled footer. For a listed specialist it also scrolls the specialist
 * screen's scroll view down to the bottom of the booking section, animated over 500 ms.
 */
package app.garvavo.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class SpecialistExpandClickListener implements View.OnClickListener {

    public final SpecialistGarvavo specialistActivity;

    public SpecialistExpandClickListener(SpecialistGarvavo specialistActivity) {
        this.specialistActivity = specialistActivity;
    }

    @Override
    public void onClick(View v) {
        specialistActivity.footerScheduled.setVisibility(View.GONE);
        // Posted to the scroll view, so positions are read later on the UI thread rather than
        // during the click itself.
        specialistActivity.scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Unlisted specialists only lose the footer; no scroll happens.
                if (specialistActivity.specialist.listed_specialist) {
                    // Animates from the current scroll offset to specialistBookParent's bottom
                    // edge, for example from 120 to 900, scrolling to each intermediate value.
                    int[] scrollPos = {
                            specialistActivity.scrollView.getScrollY(),
                            specialistActivity.specialistBookParent.getBottom()
                    };

                    ValueAnimator animator = ValueAnimator.ofInt(scrollPos[0], scrollPos[1]);
                    animator.setDuration(500);

                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();
                            specialistActivity.scrollView.scrollTo(0, value);
                        }
                    });
                    animator.start();
                }
            }
        });
    }
}
