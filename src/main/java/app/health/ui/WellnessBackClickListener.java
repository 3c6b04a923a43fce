/*
 * Finishes the wellness activity on a click, returning to the screen below it in the back stack.
 */
package app.health.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.WellnessActivity;

/**
 * Closes the wellness screen.
 */
public class WellnessBackClickListener implements View.OnClickListener {
    public final WellnessActivity activity;

    public WellnessBackClickListener(WellnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
