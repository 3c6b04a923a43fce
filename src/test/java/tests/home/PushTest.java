/*
 * Robolectric tests that feed pushes to the app's FCM listener service or to the Pushwoosh FCM
 * helper. They then check the acknowledgement the server records under push_slug, the single
 * notification posted, and the intent saved behind its tap. Pushes with a u entry carry a JSON
 * payload of title, message, deeplink, sound, icon and params, while plain pushes carry header,
 * title and vib data. Other tests start RedirectionService directly with a link and check which
 * screen it opens next. The shown helper waits for exactly one posted notification, so each test
 * that uses it posts a single push.
 */
package tests.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.AppUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.peltezo.vidalhealth.Common.Activity.ScreenBadConnectivity;
import com.peltezo.vidalhealth.Common.Activity.ScreenLoading;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.MyGcmListenerService;
import com.peltezo.vidalhealth.Common.Push.RedirectionService;
import com.peltezo.vidalhealth.Common.PushHandler;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavo;
import com.pushwoosh.firebase.PushwooshFcmHelper;

import java.lang.ref.Reference;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import tests.support.AppState;

/** Job 3: a push becomes a notification whose tap opens the screen it names, and is acknowledged. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushIsAcknowledgedAndItsNotificationOpensItsLink() throws Exception {
        H.signIn("dev@homepage.example", "Dev Rao");
        JSONObject payload = new JSONObject().put("title", "Appointment confirmed").put("message", "See you on Monday at 10")
                .put("deeplink", "https://links.example/appointments/A12").put("sound", "notification.mp3")
                .put("icon", "hospital").put("params", new JSONObject()).put("push_slug", "P-77").put("notification_id", "N-5");
        MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();
        // The data map carries pw_msg set to 1 and the payload as a JSON string under u, the same
        // shape the push helper below builds.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("pw_msg", "1")
                .addData("u", payload.toString()).build());

        // The acknowledgement is checked right after the call, without waiting, so it must already
        // be on the server when onMessageReceived returns.
        assertTrue(H.http("GET", "/__test/home/acks", null).contains("P-77"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        H.waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Appointment confirmed", shown.extras.getString(Notification.EXTRA_TITLE));
        // The content intent's saved intent must target RedirectionService and carry the deeplink
        // as its data.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(RedirectionService.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://links.example/appointments/A12", tap.getDataString());
    }

    private static RemoteMessage push(JSONObject payload) {
        return new RemoteMessage.Builder("app@fcm.example").addData("pw_msg", "1").addData("u", payload.toString()).build();
    }

    private static Notification shown() throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is awaited, so a test that posts two would time out here.
        H.waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aPlainPushOpensHomeForASignedInMember() throws Exception {
        H.signIn("lena@homepage.example", "Lena Roy");
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app@fcm.example")
                .addData("pw_msg", "1").addData("header", "Stay well").addData("title", "Drink water").addData("vib", "1").build());
        // A plain push with no u payload and no link must open the home screen when tapped, for a
        // signed-in member.
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tappingACallNotificationMarksItsNotificationRead() throws Exception {
        H.signIn("omar@homepage.example", "Omar Ali");
        // The server's notification slug is sent as the push's notification_id, which ties the
        // later tap to that server record.
        String id = new JSONObject(H.post("/__test/home/notifications", new JSONObject().put("user", "omar@homepage.example")
                .put("title", "Doctor calling"))).getString("notification_slug");
        // Every media source gets a 2000 ms duration, so the shadow player can prepare the ring
        // sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The keyguard is locked before the push arrives, so the call push is handled as it would
        // be on a locked phone.
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived(push(new JSONObject()
                .put("title", "Doctor calling").put("message", "Tap to answer").put("deeplink", "https://links.example/calls/C1")
                .put("sound", "ring.mp3").put("icon", "specialist").put("params", new JSONObject()).put("push_slug", "P-91").put("notification_id", id)));

        // Only create runs on the redirect activity, and that alone must mark the notification as
        // read.
        Robolectric.buildActivity(RedirectionService.class, shadowOf(shown().contentIntent).getSavedIntent()).create();
        // The list is fetched with the app's own authorization header. If the read flag is
        // missing, the response body becomes the failure message.
        String list = H.request("POST", H.SERVER + "/api/hospital-app/common/notifications/list/", "{}", AppUtils.getAuthorization());
        assertTrue(list, list.contains("\"is_read\":\"true\""));
    }

    @Test
    public void aPushTheSdkReceivesReachesTheExtensionTheManifestNames() throws Exception {
        H.signIn("pia@homepage.example", "Pia Sen");
        // The helper must return true for this message, and the extension named in the manifest
        // must then both acknowledge P-88 and post the notification.
        assertTrue(PushwooshFcmHelper.onMessageReceived(RuntimeEnvironment.getApplication(), push(new JSONObject()
                .put("title", "Report ready").put("message", "Your report is ready").put("deeplink", "https://links.example/reports/R4")
                .put("sound", "notification.mp3").put("icon", "hospital").put("params", new JSONObject()).put("push_slug", "P-88"))));
        assertTrue(H.http("GET", "/__test/home/acks", null).contains("P-88"));
        assertEquals("Report ready", shown().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushLinksOpenTheLoadingAndBadConnectivityScreens() throws Exception {
        H.signIn("ravi2@homepage.example", "Ravi Jain");
        // Each pair holds a link, given as the intent data, and the class of the screen it must
        // open.
        for (String[] link : new String[][]{{"clinics", ScreenLoading.class.getName()}, {"common/bad_connectivity", ScreenBadConnectivity.class.getName()}}) {
            Intent push = new Intent(RuntimeEnvironment.getApplication(), RedirectionService.class).setData(Uri.parse(link[0])).putExtra("params", "{}");
            RedirectionService redirect = Robolectric.buildActivity(RedirectionService.class, push).create().get();
            assertEquals(link[1], shadowOf(redirect).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anAppointmentPushWithItsSlugOnlyAtTopLevelGoesToThePushHandler() throws Exception {
        H.signIn("asha@homepage.example", "Asha Das");
        // The appointment_slug sits only at the top level of the payload, and params is empty.
        assertTrue(PushwooshFcmHelper.onMessageReceived(RuntimeEnvironment.getApplication(), push(new JSONObject()
                .put("title", "Appointment booked").put("message", "Monday at 10").put("appointment_slug", "AP-31").put("params", new JSONObject()))));
        // The next service started on the application must be PushHandler.
        assertEquals(PushHandler.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aPlainPushWhoseImageFailsToLoadIsStillShown() throws Exception {
        H.signIn("nina@homepage.example", "Nina Paul");
        AppState.startProviders();
        MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example")
                .addData("pw_msg", "1").addData("header", "Camp photos").addData("title", "See the camp").addData("vib", "1")
                .addData("b", H.SERVER + "/banners/missing.png").build());
        // Picasso hands its results over in batches after a delay, so the clock has to move on.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The loop runs up to 400 rounds, each moving the main looper on by 25 ms and sleeping 10
        // ms so background loads get time as well. It stops as soon as a notification appears.
        for (int i = 0; i < 400 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Reference.reachabilityFence(service); // Picasso holds the service's image target weakly
        // The notification must still carry the header as its title even though the banner image
        // could not be loaded.
        assertEquals("Camp photos", shown().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void anAppLinkOnTheAppsLinkHostOpensItsScreenInTheApp() throws Exception {
        H.signIn("ravi3@homepage.example", "Ravi Shah");
        // The link is on the app's link host with a consultations path, and the redirect must open
        // HomeGarvavo inside the app.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), RedirectionService.class)
                .setData(Uri.parse("https://links.telecare.example/consultations")).putExtra("params", "{}");
        RedirectionService redirect = Robolectric.buildActivity(RedirectionService.class, push).create().get();
        assertEquals(HomeGarvavo.class.getName(), shadowOf(redirect).getNextStartedActivity().getComponent().getClassName());
    }
}
