/*
 * Checks the e-card screens. On the claims dashboard's E-Card screen, a family member's card is
 * shared and then downloaded through DownloadManager with the same link. A corporate tile on home,
 * selected through login preferences, opens a card screen starting with the active profile's card.
 * A third screen, opened with no intent, shows the active profile's cards first. Cards are counted
 * as the member plus each family entry seeded.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;
import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tests.support.AppState;

/** Job 3: the members' e-cards are shown, shared and downloaded; the active profile's cards open from the corporate's home tile; its discount cards are shown. */
@RunWith(RobolectricTestRunner.class)
public class EcardTest {

    @Test
    public void aMembersCardIsSharedAndDownloaded() throws Exception {
        // One spouse is seeded, so the list must hold two cards, the member's and the spouse's.
        HomeDashBoardActivityTPA home = T.claimsHome(T.portalMember(new JSONObject().put("user", "EC701").put("name", "Kiran Das").put("family",
                new JSONArray().put(new JSONObject().put("name", "Lata Das").put("relation", "Spouse").put("age", "40").put("gender", "Female")))));
        EcardActivity screen = Robolectric.buildActivity(EcardActivity.class, T.link(home, "E-Card", EcardActivity.class)).setup().get();
        RecyclerView cards = screen.findViewById(R.id.recyle_view_ecard);
        T.waitFor("the cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        // Scrolls to the second card before layout so its view holder exists.
        cards.scrollToPosition(1);
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder spouse = cards.findViewHolderForAdapterPosition(1);
        assertEquals("Lata Das", ((TextView) spouse.itemView.findViewById(R.id.txt_name)).getText().toString());

        spouse.itemView.findViewById(R.id.img_share_before_swipe).performClick();
        // The share click starts a chooser; the real share intent is inside it under EXTRA_INTENT,
        // and the card link is its EXTRA_TEXT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link must carry a member sequence parameter and end with the suffix the test expects
        // for the spouse; the link itself is the failure message.
        assertTrue(link, link.contains("lngMemSeqID=|MS") && link.endsWith("02|"));

        spouse.itemView.findViewById(R.id.img_download_before_swipe).performClick();
        // Download first asks for confirmation in an AppCompat dialog, whose positive button
        // confirms.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs work posted by the confirmation before the download manager is inspected.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The queued download must use exactly the link that was shared.
        assertEquals(link, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // The download manager lists the file in Downloads itself; no second, empty entry is added.
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void theCorporatesHomeTileShowsTheActiveProfilesCards() throws Exception {
        // The seeded member's patient id matches the local patient row created below, so the
        // portal member and the active profile are the same person.
        T.portalMember(new JSONObject().put("user", "EC703").put("name", "Nina Shah").put("patient", "P-EC703").put("family",
                new JSONArray().put(new JSONObject().put("name", "Omar Shah").put("relation", "Spouse").put("age", "41").put("gender", "Male"))));
        T.appAccount("EC703");
        // A local patient row plus the ACTIVE_PATIENT preference select the active profile.
        PatientModel me = new PatientModel();
        me.patient_slug = "P-EC703";
        me.full_name = "Nina Shah";
        me.insert();
        AppUtils.savePreference("ACTIVE_PATIENT", "P-EC703");
        // The corporate id and tile title go into the login preferences; the tile is then found by
        // that exact title text.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("corporate_id", "JEENA").putString("icon_title", "Jeena Health Card").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        // Tiles arrive later, so at least one child is awaited before searching for the title.
        T.waitFor("the tiles", () -> tiles.getChildCount() > 0);
        ((View) T.text(tiles, "Jeena Health Card").getParent()).performClick();

        ZeenaEcardActivity screen = Robolectric.buildActivity(ZeenaEcardActivity.class, T.started(home, ZeenaEcardActivity.class)).setup().get();
        RecyclerView cards = screen.findViewById(R.id.recyle_view_ecard);
        // Two cards: the active member and the spouse.
        T.waitFor("the cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 800);
        // The active profile's card must be first.
        assertEquals("Nina Shah", ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_name)).getText().toString());

        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_download_before_swipe).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // One queued download and no content resolver insert, as in the shared-card test.
        assertEquals(1, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void theActiveProfilesDiscountCardsAreShown() throws Exception {
        // One daughter is seeded, so two cards are expected.
        T.portalMember(new JSONObject().put("user", "EC702").put("name", "Arun Pai").put("patient", "P-EC702").put("family",
                new JSONArray().put(new JSONObject().put("name", "Maya Pai").put("relation", "Daughter").put("age", "6").put("gender", "Female"))));
        PatientModel me = new PatientModel();
        me.patient_slug = "P-EC702";
        me.full_name = "Arun Pai";
        me.insert();
        AppUtils.savePreference("ACTIVE_PATIENT", "P-EC702");
        // Providers are started only after the local patient row and active preference are in
        // place.
        AppState.startProviders();

        // Built with no intent, so only the stored active patient ties this screen to the member.
        WilsonEcardActivity screen = Robolectric.buildActivity(WilsonEcardActivity.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.recyle_view_ecard);
        T.waitFor("the cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 800);
        // The active profile's card comes first.
        assertEquals("Arun Pai", ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_name)).getText().toString());
    }
}
