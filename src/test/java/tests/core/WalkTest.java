/*
 * Drives the app from its launcher intent through login to the profile screen, using real touch
 * events sent to each window rather than performClick. open builds each screen and runs check over
 * it, and touch asserts that a control can be reached before it sends a down and an up at the
 * control's middle. check walks the visible view tree with checkAll and sends every clickable leaf
 * that is not on an off-screen pager page through reached. reached asserts a non-zero size and
 * bounds inside the 360 by 740 pixel screen, after any scrolling, then uses hit to assert that a
 * touch at the control's middle lands on it or inside it.
 */
package tests.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The way in from the start, by touch, on a phone of 360 by 740 dp: every control shows, on the screen, and takes a touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class WalkTest {
    private static final int WIDTH = 360;
    private static final int HEIGHT = 740;

    @Test
    public void fromTheStartToTheProfileEachControlShowsOnThePhoneAndTakesATouch() throws Exception {
        tests.support.AppState.reset();
        // The reply's username is what is typed at login, and the password typed later must equal
        // the one sent here.
        JSONObject user = new JSONObject(C.http("/__test/login/users", new JSONObject().put("email", "walker@mail.example")
                .put("mobile", "9800000741").put("password", "Harbour#9").put("full_name", "Wanda Walker").put("gender", "Female").put("dob", "1991-03-05").toString(), null));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ScreenSplashNew splash = Robolectric.buildActivity(ScreenSplashNew.class, launch).setup().get();

        // Each screen is built from the intent C.started returns for the screen before it, and
        // open checks it before any touch.
        NewLoginOptionActivity login = open(NewLoginOptionActivity.class, C.started(splash, NewLoginOptionActivity.class));
        touch(login, R.id.loginWithuserIDPasswordButton);
        // check walks the whole login screen again after this touch, so any control the touch made
        // visible is held to the same size, bounds and reach rules.
        check(login);
        // Each field is touched before text goes into it, so the field itself must be reachable at
        // its middle, not just present.
        touch(login, R.id.ed_login_vidal_id);
        C.type(login, R.id.ed_login_vidal_id, user.getString("username"));
        touch(login, R.id.ed_login_password);
        C.type(login, R.id.ed_login_password, "Harbour#9");
        touch(login, R.id.btn_login);

        HomeScreenActivity home = open(HomeScreenActivity.class, C.started(login, HomeScreenActivity.class));
        touch(home, R.id.meButton);
        open(ProfileActivityTPA.class, C.started(home, ProfileActivityTPA.class));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T shown = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        check(shown);
        return shown;
    }

    /** A finger down and up at the middle of the view, handed to the window as the screen does. */
    private static void touch(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        View control = screen.findViewById(id);
        reached(screen.getWindow().getDecorView(), control);
        int[] at = new int[2];
        control.getLocationOnScreen(at);
        // Float middle of the control: for a 320 by 48 control at 20,300 on screen, the touch
        // lands at 180,324.
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending to the decor view takes the events through every parent's dispatch and
        // interception, unlike performClick on the control; the up comes 50 ms after the down, at
        // the same point.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling after the up event lets the resulting click, and any screen it starts, run before
        // the next step.
        ShadowLooper.idleMainLooper();
    }

    /** Every shown control of the screen has a size, lies on the screen (or in a list or scroll view) and is the one a touch at its middle reaches. */
    private static void check(Activity screen) {
        ShadowLooper.idleMainLooper();
        checkAll(screen.getWindow().getDecorView(), screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
    }

    private static void checkAll(View root, View v, String screen) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so controls inside a
        // GONE or INVISIBLE parent are never checked.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.isClickable() && !(v instanceof ViewGroup) && !onAnotherPage(v)) {
            reached(root, v);
        }
        // List and RecyclerView rows are not walked into; a clickable ViewGroup is not checked
        // itself, but its other children are.
        if (v instanceof ViewGroup && !(v instanceof AbsListView) && !(v instanceof androidx.recyclerview.widget.RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                checkAll(root, ((ViewGroup) v).getChildAt(i), screen);
            }
        }
    }

    /** A view of a pager's page that isn't shown now: a swipe brings it. */
    private static boolean onAnotherPage(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof androidx.viewpager.widget.ViewPager) {
                int[] page = new int[2];
                ((View) p).getLocationOnScreen(page);
                // Only horizontal placement counts: with a pager at x 0 and 360 wide, a view at x
                // 360, or one at x -300 and 280 wide, lies beyond it; any one ViewPager ancestor
                // it lies outside is enough.
                if (at[0] >= page[0] + ((View) p).getWidth() || at[0] + v.getWidth() <= page[0]) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void reached(View root, View control) {
        String name = control.getContext().getClass().getSimpleName() + " "
                + (control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : control.toString());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        int[] at = new int[2];
        control.getLocationOnScreen(at);
        boolean scrolled = false;
        for (Object p = control.getParent(); p instanceof View; p = ((View) p).getParent()) {
            scrolled |= p instanceof ScrollView || p instanceof androidx.core.widget.NestedScrollView;
        }
        if (scrolled) {
            // With immediate set to true, the ancestors are asked to scroll the control's whole
            // bounds onto the screen; its position is read again once the looper has run.
            control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
            ShadowLooper.idleMainLooper();
            control.getLocationOnScreen(at);
        }
        // For example, a 40 px wide control at x 340 ends at 380, past the 360 px width, and
        // fails.
        assertTrue(name + " is off the screen at " + at[0] + "," + at[1],
                at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= WIDTH && at[1] + control.getHeight() <= HEIGHT);
        View hit = hit(root, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
        boolean own = false;
        // Passes when the hit view is the control or lies inside it; a null hit leaves own false,
        // and the message reads covered by null.
        for (Object p = hit; p instanceof View; p = ((View) p).getParent()) {
            own |= p == control;
        }
        assertTrue(name + " is covered by " + hit, own);
    }

    /** The view a touch at this point goes to: the topmost one there that takes touches, as the framework hands them down. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Children are tried from last to first because later children are drawn on top; the
            // first one that holds a touchable view at the point wins.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) {
                    return h;
                }
            }
        }
        // A view that takes neither clicks nor long clicks returns null, so the search falls back
        // to earlier siblings and then to a touchable parent.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }
}
