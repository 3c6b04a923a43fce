/*
 * Click handler that makes the host's after-swipe layout visible, then binds the e-card details
 * and sets up the tabs. Unlike the swipe-up path, it neither hides the before-swipe layout nor
 * calls initViews.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;

public class ClientEcardShowClickListener implements View.OnClickListener {

    public final ZeenaEcardActivity activity;

    public ClientEcardShowClickListener(ZeenaEcardActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.afterSwipeLayout.setVisibility(View.VISIBLE);
        if (this.activity.afterSwipeLayout.getVisibility() == View.VISIBLE) {
            ZeenaEcardActivity.bindEcardDetails(this.activity);
            ZeenaEcardActivity.setupTabs(this.activity);
        }
    }
}
