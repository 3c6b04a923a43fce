/*
 * Drives an incoming video consultation call against the test backend. Before each test it signs a
 * patient in, books a video consultation, asks the server to ring it and keeps the ring response.
 * Each test then opens the push deep link through the redirection screen to reach the ringer. From
 * there the call is rejected, silenced by a phone call, or accepted, joined and hung up. Outcomes
 * are checked through the server's record of the consultation's first call and through the screens
 * started next.
 */
package tests.teleconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import app.call.session.SpecialistUtils;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;
import com.peltezo.vidalhealth.Common.OpenTok.VideoCallRinger;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.IncomingCall;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 5: an incoming video call's push rings, and the call is rejected, or accepted and ended. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    /**
     * Authorization token from signing in, used only for the booking in setup.
     */
    private String token;
    /**
     * Slug of the booked consultation; it keys the deep link, the server state lookup and the
     * extras the call and summary screens must carry.
     */
    private String slug;
    /**
     * Raw body of the ring response, passed unchanged as the push's params extra.
     */
    private String ring;

    /**
     * The order of steps matters: the media info provider is in place before any ringer creates
     * its player, and the consultation exists before it is rung.
     */
    @Before
    public void bookAndRing() throws Exception {
        // the ring tone: any sound the player is given plays for two seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        token = Tc.signIn("tc-caller");
        slug = Tc.book(token, "tc-caller", "video", "dr-asha-rao").getString("consultation_slug");
        // The ring is posted with an empty body and no token.
        ring = Tc.http("POST", "/__test/teleconsult/ring/" + slug, "", null);
        // The session holder is static; it is cleared so a session left by an earlier test in the
        // same run is not picked up by this one.
        SpecialistUtils.session = null;
    }

    /** The push's deep link, opened as the push service opens it. */
    private VideoCallRinger ringer() throws InterruptedException {
        // Two hops: Tc.pushOpens runs the redirection service on the deep link and returns the
        // intent it started for VideoCallRinger, and that intent builds the ringer, so the ringer
        // gets whatever the service put on it.
        return Robolectric.buildActivity(VideoCallRinger.class,
                Tc.pushOpens("consultation/" + slug + "/incoming_call", ring, VideoCallRinger.class)).setup().get();
    }

    /**
     * Reads the status of the first entry in the consultation's calls array from the server; any
     * failure is rethrown unchecked so the method can be called from a lambda.
     */
    private String callStatus() {
        try {
            return Tc.serverState(slug).getJSONArray("calls").getJSONObject(0).getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rejectingTellsTheServerAndClosesTheRinger() throws Exception {
        VideoCallRinger ringer = ringer();
        // The ringer must show the booked specialist's display name before the reject is clicked.
        assertEquals("Dr. Asha Rao", ((TextView) ringer.findViewById(R.id.docName)).getText().toString());
        ringer.findViewById(R.id.rejectCall).performClick();

        // Finishing is checked right after the click, while the server's rejected status is
        // awaited separately.
        assertTrue(ringer.isFinishing());
        Tc.waitFor("the reject to reach the server", () -> "rejected".equals(callStatus()));
    }

    @Test
    public void aPhoneCallRingingSilencesTheRinger() throws Exception {
        VideoCallRinger ringer = ringer();
        // Playing only works because the provider set up in bookAndRing gives every source a
        // two-second length.
        assertTrue(ringer.ringtonePlayer.isPlaying());
        // The receiver gets the phone-state broadcast first, then the shadow's call state is set
        // to ringing; the ringtone is expected to be stopped after both steps.
        new IncomingCall().onReceive(ringer, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(ringer.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertFalse(ringer.ringtonePlayer.isPlaying());
    }

    @Test
    public void acceptingJoinsTheCallAndEndingReportsIt() throws Exception {
        VideoCallRinger ringer = ringer();
        ringer.findViewById(R.id.acceptCall).performClick();
        // Advances the main looper by 200 ms of fake time so delayed work posted by the accept
        // click runs before the started activity is read.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        Intent callIntent = shadowOf(ringer).getNextStartedActivity();
        assertEquals(VideoCallNew.class.getName(), callIntent.getComponent().getClassName());
        // The call screen must get the same consultation slug, under the extra consultationid.
        assertEquals(slug, callIntent.getStringExtra("consultationid"));
        VideoCallNew call = Robolectric.buildActivity(VideoCallNew.class, callIntent).setup().get();
        // Idling runs the posted session work; since nobody else joins, the status text should
        // stay on the waiting string.
        Tc.idle();
        // the session connects to nobody: the patient waits for the specialist
        assertEquals(call.getString(R.string.video_call_waiting),
                ((TextView) call.findViewById(R.id.call_status)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.publisher_controls).getVisibility());

        call.findViewById(R.id.end_call).performClick();
        Tc.idle();
        // Ending asks for confirmation first: the latest dialog is that prompt, and its positive
        // button confirms.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Tc.waitFor("the call screen to close", call::isFinishing);
        // The status is read once, only after the screen has finished, by which point the server
        // must hold completed.
        assertEquals("completed", callStatus());
        Intent next = shadowOf(call).getNextStartedActivity();
        // After the call the consultation screen opens, with the slug under the extra ID.
        assertEquals(ConsultationGarvavo.class.getName(), next.getComponent().getClassName());
        assertEquals(slug, next.getStringExtra("ID"));
    }

    @Test
    public void theSummaryListsTheRejectedCall() throws Exception {
        // The server must have recorded the rejection before the summary opens, otherwise the call
        // log would be empty.
        ringer().findViewById(R.id.rejectCall).performClick();
        Tc.waitFor("the reject to reach the server", () -> "rejected".equals(callStatus()));
        // The fragment instance is static; it is cleared so the wait below only sees the fragment
        // this activity creates.
        app.consult.specialist.SummaryFragment.instance = null;

        Robolectric.buildActivity(ConsultationGarvavo.class, new Intent().putExtra("ID", slug)).setup();
        // Waits for exactly one log entry, the rejected call, before checking that the history
        // section is visible.
        Tc.waitFor("the call history", () -> app.consult.specialist.SummaryFragment.instance != null
                && app.consult.specialist.SummaryFragment.instance.videoCallLogs != null
                && app.consult.specialist.SummaryFragment.instance.videoCallLogs.size() == 1);
        assertEquals(View.VISIBLE, app.consult.specialist.SummaryFragment.instance.getView().findViewById(R.id.call_history2).getVisibility());
    }
}
