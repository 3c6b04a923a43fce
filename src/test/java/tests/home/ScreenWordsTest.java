/*
 * Checks that screens in the home area show readable words. Each check builds an activity,
 * collects the text in its view tree and asserts which words are present or absent. The first test
 * walks five screens in turn: the home screen, the settings screen reached through the search
 * list, the corporate screen, the additional-details form, and the empty notification list. The
 * additional-details form's fields come from a JSON set of flags. The second test compares the
 * rating screen's words before and after a low rating.
 */
package tests.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.Activity.CommonSearchActivity;
import com.peltezo.vidalhealth.Common.Activity.NotificationActivity;
import com.peltezo.vidalhealth.Common.Activity.SettingsActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;
import com.peltezo.vidalhealth.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home part's screens show words for what they do, not view ids or empty labels. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWordsTest {

    @Test
    public void homeSettingsCornerAndAskedDetailsShowTheirWords() throws Exception {
        HomeScreenActivity home = H.home("words@acme.example", "Lata Words");
        List<String> shown = H.texts(home.getWindow().getDecorView());
        // The joined list of shown words is the failure message, so a miss prints every word that
        // was found.
        assertTrue(shown.toString(), shown.contains("Insurance") && shown.contains("Sponsored"));

        // A policy group id is written to the login preferences before the search screen is built.
        // commit writes synchronously, so the value is in place when the screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("policygrpseqid", "PG-24").commit();
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
        // Clicking the Contact & Support entry must start the settings screen, and the intent it
        // started is used to build that screen.
        H.text(search.searchList, "Contact & Support").performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, H.started(search, SettingsActivity.class)).setup().get();
        // Text is read only once the TPA terms row exists, so the check does not run against a
        // half-built page.
        H.waitFor("the settings page", () -> settings.findViewById(R.id.tpa_t_and_c) != null);
        shown = H.texts(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Contact & Support") && shown.contains("TPA Terms and Conditions"));

        CorporateCornerActivity corner = Robolectric.buildActivity(CorporateCornerActivity.class).setup().get();
        // The corporate screen must offer the Generate OTP action as a visible label.
        assertTrue(H.texts(corner.getWindow().getDecorView()).contains("Generate OTP"));

        // Field flags are sent as strings: first_name is "0" and emergency_contact is "1". The
        // assertions below expect First Name to be shown and the emergency contact row to be
        // hidden. Last Name is not listed at all and must not appear.
        String needed = new JSONObject().put("first_name", "0").put("emergency_contact", "1").toString();
        // The flags travel as a JSON string inside status_message, which is itself inside the
        // AdditionalData extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdditionDataActivity.class)
                .putExtra("AdditionalData", new JSONObject().put("status_message", needed).toString());
        AdditionDataActivity details = Robolectric.buildActivity(AdditionDataActivity.class, open).setup().get();
        shown = H.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("First Name") && shown.contains("Proceed"));
        assertFalse(shown.toString(), shown.contains("Emergency Contact") || shown.contains("Last Name"));
        // The parent of the emergency contact field is checked, because the whole row is expected
        // to be GONE and not just the field.
        assertEquals(android.view.View.GONE, ((android.view.View) details.findViewById(R.id.emr_cntc_et).getParent()).getVisibility());

        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The empty state counts as reached once the notification list exists and is hidden. Only
        // then is the no-notifications text expected.
        H.waitFor("the empty list", () -> notices.findViewById(R.id.notification_list) != null
                && notices.findViewById(R.id.notification_list).getVisibility() == android.view.View.GONE);
        assertTrue(H.texts(notices.getWindow().getDecorView()).contains("You have no notifications"));
    }

    /**
     * The improvement question must be missing before any rating and must appear once the rating
     * is two stars.
     */
    @Test
    public void rateUsAsksWhatToImproveOnlyAfterALowRating() throws Exception {
        H.signIn("rater@acme.example", "Rita Rater");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RateUsActivity.class).putExtra("serviceName", "all");
        RateUsActivity rate = Robolectric.buildActivity(RateUsActivity.class, open).setup().get();
        assertFalse(H.texts(rate.getWindow().getDecorView()).contains("What can we improve?"));
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(2);
        assertTrue(H.texts(rate.getWindow().getDecorView()).contains("What can we improve?"));
    }
}
