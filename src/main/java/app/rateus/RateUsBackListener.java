/*
 * Click handler for the back control on the rate-us screen. It just runs the activity's own
 * onBackPressed handling.
 */
package app.rateus;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;

public class RateUsBackListener implements View.OnClickListener {

    private final RateUsActivity activity;

    public RateUsBackListener(RateUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
