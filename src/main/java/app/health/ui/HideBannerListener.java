/*
 * On click, hides the home screen's no-policy layout with GONE, so it also stops taking up space
 * in the layout.
 */
package app.health.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

public class HideBannerListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public HideBannerListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noPolicyLayout.setVisibility(View.GONE);
    }
}
