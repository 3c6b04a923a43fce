/*
 * Drives the post-consultation feedback screen under Robolectric against a server, and checks what
 * the server stores or refuses and what the screen shows. Each test starts from a fresh booking
 * made in book(). Its consultation slug is kept in the slug field and reused both to build the
 * screen's deep link in open() and to read the server state afterwards. Tests tap rating buttons
 * and press continue, then read the stored feedback back or check the latest toast and whether the
 * activity is finishing. Two further tests exercise the reminder service, with and without a start
 * intent.
 */
package tests.teleconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.Feedback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: after a consultation, from the feedback push, the patient rates it and the app. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Consultation slug from the booking in book(); it is set before every test, so each test
     * rates its own consultation and reads back only that consultation's state.
     */
    private String slug;

    @Before
    public void book() throws Exception {
        String token = Tc.signIn("tc-rater");
        // Only consultation_slug is kept from the booking response; getString throws if that key
        // is absent, which fails setup before the test body runs.
        slug = Tc.book(token, "tc-rater", "phone", "dr-vikram-shah").getString("consultation_slug");
    }

    /** The feedback push's deep link, opened as the push service opens it. */
    private Feedback open() throws Exception {
        // The deep-link path ends in this test's slug, so the screen is tied to its consultation;
        // setup() takes the activity through create, start and resume before it is inspected.
        Feedback screen = Robolectric.buildActivity(Feedback.class,
                Tc.pushOpens("common/feedback/vcpostconsultation/" + slug, "{}", Feedback.class)).setup().get();
        TextView title = screen.findViewById(R.id.toolbar_title);
        // The toolbar title confirms the deep link reached the feedback screen and not another
        // activity.
        assertEquals("Feedback", title.getText().toString());
        return screen;
    }

    @Test
    public void ratingsAndCommentAreStoredForTheConsultation() throws Exception {
        Feedback screen = open();
        // Consultation rated 4 and app rated 5; these are the exact numbers asserted in the stored
        // record below.
        screen.findViewById(R.id.consultationrating_4).performClick();
        screen.findViewById(R.id.apprating_5).performClick();
        // Tapping the fourth consultation rating must relabel the rating text as Good before
        // anything is sent.
        assertEquals("Good", ((TextView) screen.findViewById(R.id.consultation_rating_txt)).getText().toString());
        ((EditText) screen.findViewById(R.id.feedback_text)).setText("Clear advice, thank you");

        screen.findViewById(R.id.category_continue).performClick();

        // Exceptions from the state read count as not ready, so a transient failure keeps the wait
        // going instead of failing the test; the condition holds once feedback is no longer null.
        Tc.waitFor("the feedback to be stored", () -> {
            try {
                return !Tc.serverState(slug).isNull("feedback");
            } catch (Exception e) {
                return false;
            }
        });
        // Read again after the wait, so the assertions check the stored record itself.
        JSONObject feedback = Tc.serverState(slug).getJSONObject("feedback");
        assertEquals(4, feedback.getInt("feedback_rating_consultation"));
        assertEquals(5, feedback.getInt("feedback_rating_app"));
        assertEquals("Clear advice, thank you", feedback.getString("feedback_comment"));
        // Finishing is checked last because the screen closes after the send.
        Tc.waitFor("the screen to close", screen::isFinishing);
    }

    @Test
    public void withoutBothRatingsNothingIsSent() throws Exception {
        Feedback screen = open();
        // Only the consultation rating is set and the app rating stays empty, which must block the
        // send.
        screen.findViewById(R.id.consultationrating_2).performClick();

        screen.findViewById(R.id.category_continue).performClick();

        // These checks run without waiting because nothing is sent: the toast asks for a rating,
        // the activity stays open, and the server still has no feedback for this slug.
        assertEquals("Please provide a rating. We value your feedback.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(Tc.serverState(slug).isNull("feedback"));
    }

    @Test
    public void aRefusedFeedbackShowsTheServersMessageInsteadOfThanks() throws Exception {
        // Feedback for the same consultation is posted directly first, using the stored
        // Authorization preference, so the screen's own submission is a second one and the server
        // refuses it.
        Tc.http("POST", "/api/hospital-app/patient/consultations/" + slug + "/feedback/", new JSONObject()
                .put("feedback_rating_consultation", 3).put("feedback_rating_app", 3).toString(), app.util.AppUtils.getPreference("Authorization"));
        Feedback screen = open();
        screen.findViewById(R.id.consultationrating_5).performClick();
        screen.findViewById(R.id.apprating_5).performClick();

        screen.findViewById(R.id.category_continue).performClick();

        Tc.waitFor("the screen to close", screen::isFinishing);
        // The screen still closes, but the latest toast carries the server's refusal text instead
        // of a thank-you.
        assertEquals("Feedback was already given for this consultation.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConsultationReminderIsAcknowledged() throws Exception {
        // The reminder intent carries only the slug extra, which is what the acknowledgement list
        // is searched for.
        android.content.Intent reminder = new android.content.Intent().putExtra("slug", slug);
        Robolectric.buildService(com.peltezo.vidalhealth.VcGarvavo.ReminderService.class, reminder).create().startCommand(0, 1);

        Tc.waitFor("the acknowledgement", () -> {
            try {
                // The slug is matched with its surrounding quotes, so it matches a whole JSON
                // string and not part of a longer slug.
                return Tc.http("GET", "/__test/teleconsult/reminders", null, null).contains("\"" + slug + "\"");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aReminderServiceRestartedWithoutItsIntentStopsWithoutCrashing() {
        org.robolectric.android.controller.ServiceController<com.peltezo.vidalhealth.VcGarvavo.ReminderService> service =
                Robolectric.buildService(com.peltezo.vidalhealth.VcGarvavo.ReminderService.class).create();

        // A null intent with START_FLAG_RETRY stands for the system restarting the service without
        // its intent; the service must cope without any extras to read.
        service.get().onStartCommand(null, android.app.Service.START_FLAG_RETRY, 2);

        // isStoppedBySelf is true only when the service called stopSelf, so the service must end
        // itself instead of staying started.
        assertTrue(org.robolectric.Shadows.shadowOf(service.get()).isStoppedBySelf());
    }
}
