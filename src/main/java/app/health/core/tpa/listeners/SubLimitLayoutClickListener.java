package app.health.core.tpa.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

/**
 * Taps on the open sub-limit panel stay on the panel, so the tiles under it are not reached; only
 * its close image hides it.
 */
public class SubLimitLayoutClickListener implements View.OnClickListener {
    public final BFHLActivity activity;

    public SubLimitLayoutClickListener(BFHLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
