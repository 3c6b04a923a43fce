package tests.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.peltezo.vidalhealth.Common.MyGcmListenerService;
import com.peltezo.vidalhealth.Common.Push.RedirectionService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData("pw_msg", "1")
                .addData("u", payload.toString()).build());

        assertTrue(H.http("GET", "/__test/home/acks", null).contains("P-77"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        H.waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Appointment confirmed", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(RedirectionService.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://links.example/appointments/A12", tap.getDataString());
    }
}
