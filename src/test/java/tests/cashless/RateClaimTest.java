/*
 * Checks claim ratings in the cashless dashboard's history tab, ViewPager page 1. Each test seeds
 * settled cashless claims through the test endpoint, opens the dashboard and waits for the pager's
 * adapter before switching pages. ratingOf uses find to locate the RecyclerView whose subtree
 * shows a hospital, then returns the RatingBar of the row showing it. The first test checks a
 * pre-rated row and the Intent that rating another row starts. The second sends a rating through
 * RateUsActivity and reopens the history to see it locked. The third loads the history while a
 * rating host is unreachable and still expects the claim listed.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: in the history tab a settled claim the member already rated shows its stars locked, and
 * rating another settled claim opens the rating screen for that claim.
 */
@RunWith(RobolectricTestRunner.class)
public class RateClaimTest {

    @Test
    public void ratedClaimShowsItsStarsAndRatingAnotherOpensTheRatingScreen() throws Exception {
        JSONObject group = Claims.signedInGroup("Ira Das", new JSONObject());
        String g = group.getString("policyGroupSeqID");
        // The preauth number embeds the group id, so it is unique across tests. This is the value
        // the rating screen later receives as claim_number.
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", g).put("member", Claims.member(group, 0))
                .put("hospitalName", "Palm Hospital").put("statusTypeID", "STL").put("preauthNumber", "PA/" + g + "/1").put("given_rating", 4));
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", g).put("member", Claims.member(group, 1))
                .put("hospitalName", "Oak Hospital").put("statusTypeID", "STL").put("preauthNumber", "PA/" + g + "/2"));

        CashLessActivity screen = Robolectric.buildActivity(CashLessActivity.class).setup().get();
        // The pager has no adapter until the tabs are set up, and setCurrentItem before that would
        // have no page to show.
        Claims.waitFor("the tabs", () -> ((ViewPager) screen.findViewById(R.id.viewpager1)).getAdapter() != null);
        ((ViewPager) screen.findViewById(R.id.viewpager1)).setCurrentItem(1);
        Claims.waitFor("the settled claims", () -> Claims.shows(screen, "Palm Hospital") && Claims.shows(screen, "Oak Hospital"));

        RatingBar rated = ratingOf(screen, "Palm Hospital");
        // Ratings are floats, so they are compared within 0.01.
        assertEquals(4f, rated.getRating(), 0.01);
        // isIndicator true means the member cannot change the stars again.
        assertTrue(rated.isIndicator());

        // Setting the rating by code on the unrated row is enough for its listener to start the
        // rating screen.
        ratingOf(screen, "Oak Hospital").setRating(5);
        Intent rate = Claims.started(screen, RateUsActivity.class);
        assertEquals("cashless", rate.getStringExtra("serviceName"));
        assertEquals("PA/" + g + "/2", rate.getStringExtra("claim_number"));
        assertEquals(5f, rate.getFloatExtra("ratingVal", 0), 0.01);
    }

    @Test
    public void ratingTheMemberSentShowsLockedInTheHistory() throws Exception {
        // A fresh email per run keeps this login apart from logins made by earlier runs.
        Claims.appLogin(new JSONObject().put("email", "tara" + System.nanoTime() + "@mail.example"));
        JSONObject group = Claims.signedInGroup("Tara Sen", new JSONObject());
        String g = group.getString("policyGroupSeqID");
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", g).put("member", Claims.member(group, 0))
                .put("hospitalName", "Elm Hospital").put("statusTypeID", "STL").put("preauthNumber", "PA/" + g + "/3"));
        CashLessActivity screen = history();
        ratingOf(screen, "Elm Hospital").setRating(5);
        // The rating screen is built from the Intent the history row started, so it carries that
        // claim's extras.
        RateUsActivity rate = Robolectric.buildActivity(RateUsActivity.class, Claims.started(screen, RateUsActivity.class)).setup().get();
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(5);
        rate.findViewById(R.id.btn_submit_rate).performClick();
        // The screen finishes only after the rating is sent, so isFinishing marks the send done.
        Claims.waitFor("the rating sent", rate::isFinishing);

        // A new history screen reads the claim again, so the row shows the rating the server now
        // holds.
        RatingBar rated = ratingOf(history(), "Elm Hospital");
        assertEquals(5f, rated.getRating(), 0.01);
        assertTrue(rated.isIndicator());
    }

    @Test
    public void theHistoryShowsWhenTheRatingServerCannotBeReached() throws Exception {
        JSONObject group = Claims.signedInGroup("Nila Roy", new JSONObject());
        String g = group.getString("policyGroupSeqID");
        Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless").put("group", g).put("member", Claims.member(group, 0))
                .put("hospitalName", "Teak Hospital").put("statusTypeID", "STL").put("preauthNumber", "PA/" + g + "/4"));
        // While the block runs, the named host cannot be reached, and the settled claim must still
        // be listed.
        Claims.unreachable("wellex.insurer.example", () -> {
            CashLessActivity screen = Robolectric.buildActivity(CashLessActivity.class).setup().get();
            Claims.waitFor("the tabs", () -> ((ViewPager) screen.findViewById(R.id.viewpager1)).getAdapter() != null);
            ((ViewPager) screen.findViewById(R.id.viewpager1)).setCurrentItem(1);
            Claims.waitFor("the settled claim", () -> Claims.shows(screen, "Teak Hospital"));
        });
    }

    /** The claims dashboard on its history tab, its rows shown. */
    private static CashLessActivity history() throws Exception {
        // It waits for the Elm Hospital row, so it suits only a test that seeded that claim.
        CashLessActivity screen = Robolectric.buildActivity(CashLessActivity.class).setup().get();
        Claims.waitFor("the tabs", () -> ((ViewPager) screen.findViewById(R.id.viewpager1)).getAdapter() != null);
        ((ViewPager) screen.findViewById(R.id.viewpager1)).setCurrentItem(1);
        Claims.waitFor("the settled claims", () -> Claims.shows(screen, "Elm Hospital"));
        return screen;
    }

    /** The rating bar of the history row that shows the hospital. */
    private static RatingBar ratingOf(CashLessActivity screen, String hospital) {
        // Only attached child rows are scanned, so the hospital's row must be laid out on screen.
        RecyclerView list = find(screen.getWindow().getDecorView(), hospital);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Claims.shows(row, hospital)) {
                return row.findViewById(R.id.rating);
            }
        }
        // Reached when the list shows the hospital but no attached row does.
        throw new AssertionError("no row for " + hospital);
    }

    /**
     * Searches depth first and tests each RecyclerView before its children, so the outermost list
     * showing the hospital is returned.
     */
    private static RecyclerView find(View v, String hospital) {
        if (v instanceof RecyclerView && Claims.shows(v, hospital)) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i), hospital);
                if (r != null) {
                    return r;
                }
            }
        }
        // Null tells the caller that no list under v shows the hospital.
        return null;
    }
}
