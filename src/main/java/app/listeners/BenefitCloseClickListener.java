/*
 * Click handler that hides the host activity's sub-limit layout with GONE, so the layout stops
 * being drawn and also gives up its space.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class BenefitCloseClickListener implements View.OnClickListener {

    public final BFHLActivity activity;

    public BenefitCloseClickListener(BFHLActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.subLimitLayout.setVisibility(View.GONE);
    }

}
