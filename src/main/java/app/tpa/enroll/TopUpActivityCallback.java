package app.tpa.enroll;

import ui.callbacks.MarkerFour;

import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpActivity;

/**
 * Carries the top-up activity through the MarkerFour callback so PlanSelectListener can reach it.
 */
public class TopUpActivityCallback implements MarkerFour {
   public final EnrollTopUpActivity activity;

    public TopUpActivityCallback(EnrollTopUpActivity enrollTopUpActivity) {
        this.activity=enrollTopUpActivity;
    }
}
