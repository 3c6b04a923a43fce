/*
 * Drives the rating screen against the test server and checks what the server records. Each test
 * seeds two improvement tags for the service "all", signs a member in and opens the screen for
 * that service. It then waits until both tags are laid out, sets stars, picks a tag, types text
 * and submits. The test then reads back the server's stored ratings and compares the member, the
 * star count, the tag and the typed text with what was entered on the screen.
 */
package tests.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.profile.RateUs.FlowLayout;
import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: rate the app with stars and the server's improvement tags. */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    @Test
    public void aLowRatingWithAChosenTagReachesTheServer() throws Exception {
        // Exactly two tags are seeded, so a tag layout with two children shows the server's list
        // has been drawn. Their order puts "Speed" at child 0.
        H.post("/__test/home/improvements", new JSONObject().put("service", "all")
                .put("tags", new JSONArray().put("Speed").put("Ease of use")));
        // The returned member id is the value the stored rating must carry in its member field.
        String member = H.signIn("ravi@homepage.example", "Ravi Kumar");
        // serviceName picks which tag set the screen asks the server for, so it must match the
        // seeded service "all".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RateUsActivity.class)
                .putExtra("title", "How was your experience\n with our App?").putExtra("serviceName", "all");
        RateUsActivity rate = Robolectric.buildActivity(RateUsActivity.class, open).setup().get();
        FlowLayout tags = rate.findViewById(R.id.flowImprove_lay);
        H.waitFor("the improvement tags", () -> tags.getChildCount() == 2);

        // Before any stars are given, the submit button starts out disabled.
        assertTrue(!rate.findViewById(R.id.btn_submit_rate).isEnabled());
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(2);
        // Each tag child holds its label in a tvText view, and that view is the one clicked below
        // to pick the tag.
        TextView speed = tags.getChildAt(0).findViewById(R.id.tvText);
        assertEquals("Speed", speed.getText().toString());
        // The rating is already at two stars, the low range where the improvement prompt is shown,
        // so the click picks a tag that counts for this rating.
        speed.performClick();
        // ed_more is the low-rating text field, and its text is expected back in the reason field.
        H.type(rate, R.id.ed_more, "Pages load slowly");
        rate.findViewById(R.id.btn_submit_rate).performClick();

        // Polls the stored ratings until at least one exists. A failed request or an unparsable
        // body counts as not yet arrived rather than as a failure.
        H.waitFor("the rating", () -> {
            try {
                return new JSONArray(H.http("GET", "/__test/home/ratings", null)).length() > 0;
            } catch (Exception e) {
                return false;
            }
        });
        // Reads index 0, the first rating the server stored.
        JSONObject sent = new JSONArray(H.http("GET", "/__test/home/ratings", null)).getJSONObject(0);
        assertEquals(member, sent.getString("member"));
        // given_rating comes back as a number, so two stars is compared as 2.0 with a tolerance of
        // 0.01.
        assertEquals(2.0, sent.getDouble("given_rating"), 0.01);
        // area_of_improvement is checked with contains, so other text stored around the tag name
        // still passes.
        assertTrue(sent.getString("area_of_improvement").contains("Speed"));
        assertEquals("Pages load slowly", sent.getString("reason"));
    }

    /**
     * Picks a tag at two stars, then raises the rating to five before submitting, and expects the
     * stored rating to leave that tag out.
     */
    @Test
    public void raisingTheRatingToFourStarsDropsThePickedTags() throws Exception {
        H.post("/__test/home/improvements", new JSONObject().put("service", "all")
                .put("tags", new JSONArray().put("Speed").put("Ease of use")));
        String member = H.signIn("tara@homepage.example", "Tara Das");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RateUsActivity.class)
                .putExtra("title", "How was your experience\n with our App?").putExtra("serviceName", "all");
        RateUsActivity rate = Robolectric.buildActivity(RateUsActivity.class, open).setup().get();
        FlowLayout tags = rate.findViewById(R.id.flowImprove_lay);
        H.waitFor("the improvement tags", () -> tags.getChildCount() == 2);

        ((RatingBar) rate.findViewById(R.id.rating)).setRating(2);
        tags.getChildAt(0).findViewById(R.id.tvText).performClick();
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(5);
        // ed_like is the high-rating field, and at five stars its text is expected in the feedback
        // field rather than in reason.
        H.type(rate, R.id.ed_like, "Quick to book");
        rate.findViewById(R.id.btn_submit_rate).performClick();

        // A one-slot array lets the polling lambda hand the matched rating back out, since a
        // lambda may only capture effectively final locals.
        JSONObject[] sent = new JSONObject[1];
        H.waitFor("the rating", () -> {
            try {
                JSONArray all = new JSONArray(H.http("GET", "/__test/home/ratings", null));
                for (int i = 0; i < all.length(); i++) {
                    // Matches on this member's id so that ratings stored by other tests are
                    // skipped. If several match, the last one in the list wins.
                    if (member.equals(all.getJSONObject(i).getString("member"))) {
                        sent[0] = all.getJSONObject(i);
                    }
                }
                return sent[0] != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(5.0, sent[0].getDouble("given_rating"), 0.01);
        assertEquals("Quick to book", sent[0].getString("feedback"));
        // The tag picked at two stars must not survive the raise to five stars.
        assertTrue(!sent[0].getString("area_of_improvement").contains("Speed"));
    }
}
