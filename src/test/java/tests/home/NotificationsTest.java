/*
 * Robolectric test that stores one push on the phone through the notification service extension,
 * adds one notification on the test server, and then opens the notifications screen. It waits
 * until the list adapter holds both entries and reads each row's title by asking the adapter for
 * the row view. It then checks that tapping the server row's content starts the redirection
 * activity with that notification's deeplink as its data.
 */
package tests.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Activity.NotificationActivity;
import com.peltezo.vidalhealth.Common.Push.RedirectionService;
import com.peltezo.vidalhealth.Common.YourNotificationServiceExtension;
import com.peltezo.vidalhealth.R;
import com.pushwoosh.notification.PushMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the notifications screen lists the pushes kept on the phone and the server's notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void storedPushesAndServerNotificationsAreListedAndOpen() throws Exception {
        H.signIn("lata@homepage.example", "Lata Menon");
        Bundle push = new Bundle();
        push.putString("header", "Flu camp");
        push.putString("title", "Free flu shots this week");
        push.putString("ci", H.SERVER + "/banners/flu.png");
        // The push carries a header, a title and a banner image, and the list is expected to show
        // the header as the row title.
        new YourNotificationServiceExtension().onMessageReceived(new PushMessage(push));
        H.post("/__test/home/notifications", new JSONObject().put("user", "lata@homepage.example")
                .put("title", "Report ready").put("message", "Your lab report is ready")
                .put("deeplink", "https://links.example/reports/R7"));

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The list is looked up inside the wait, because the view and its adapter may appear only
        // once the screen has loaded.
        H.waitFor("the notifications", () -> {
            ListView list = screen.findViewById(R.id.notification_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        });
        ListView list = screen.findViewById(R.id.notification_list);
        List<String> titles = new ArrayList<>();
        View serverRow = null;
        // Exactly two rows are read, matching the count the wait above required.
        for (int i = 0; i < 2; i++) {
            // Rows are built straight from the adapter, so the ListView does not need to be laid
            // out to read them.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            if (titles.get(i).equals("Report ready")) {
                serverRow = row;
            }
        }
        // The stored push must come before the server notification in the list.
        assertEquals(List.of("Flu camp", "Report ready"), titles);

        // Only the row's content view is clicked. The intent that starts must carry the server
        // notification's deeplink as its data.
        serverRow.findViewById(R.id.content).performClick();
        Intent open = H.started(screen, RedirectionService.class);
        assertEquals("https://links.example/reports/R7", open.getDataString());
    }
}
