package app.tpa.enroll;

import ui.callbacks.ListCallbackMarker;

import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpActivity;

/**
 * Carries the top-up activity through the ListCallbackMarker callback so PlanSelectListener can reach it.
 */
public class TopUpActivityCallback implements ListCallbackMarker {
   public final EnrollTopUpActivity activity;

    public TopUpActivityCallback(EnrollTopUpActivity enrollTopUpActivity) {
        this.activity=enrollTopUpActivity;
    }
}
