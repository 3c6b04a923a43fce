/*
 * Stops the view pager's parent from intercepting the touch sequence that starts on this view, and
 * returns false so the touched view still handles the event itself.
 */
package app.profile.details;

import android.view.MotionEvent;
import android.view.View;

public class ParentTouchListener implements View.OnTouchListener {
    public final ProfileTabsFragment host;

    public ParentTouchListener(ProfileTabsFragment fragment) {
        host = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
