/*
 * Swipe handler for the host e-card screen that reacts only to an upward swipe; down, left and
 * right do nothing. An upward swipe shows the after-swipe layout and hides the before-swipe one.
 * It then calls initViews, binds the e-card details and sets up the tabs, in that order.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;

import app.tpa.adapter.SwipeDetector;

public class ClientEcardPanel extends SwipeDetector {

    public final ZeenaEcardActivity activity;

    public ClientEcardPanel(ZeenaEcardActivity hostActivity, Context context) {
        super(context);
        this.activity = hostActivity;
    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {
        this.activity.afterSwipeLayout.setVisibility(View.VISIBLE);
        this.activity.beforeSwipeLayout.setVisibility(View.GONE);
        if (this.activity.afterSwipeLayout.getVisibility() == View.VISIBLE) {
            this.activity.initViews();
            ZeenaEcardActivity.bindEcardDetails(this.activity);
            ZeenaEcardActivity.setupTabs(this.activity);
        }
    }
}
