/*
 * Robolectric tests that post corporate, enrollment and portal member records to the test server's
 * /__test/home routes, open the home screen for a member through H, and check what it shows and
 * which screen a tap starts. Each test posts its records before opening home, so the tiles and
 * policy services it shows come from those records. The test then waits for the lists to fill
 * before it touches any view. A tap is checked through the intent the home activity started, and
 * where that next screen is also driven, it is built from that intent with Robolectric.
 */
package tests.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.EkincareActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HealthPrimeRiderWebActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.WellnessActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: home after login shows the member's corporate tiles, and a tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void trackOpdBookingsOpensTheOpdPartnersPageForTheMember() throws Exception {
        // The enrollment for this contact turns on OPD benefits history, with policy source BFHL
        // and product code OPD1. The policy services list is then expected to hold six entries,
        // one of them labelled Track OPD bookings.
        H.post("/__test/home/enrollments", new JSONObject().put("contact", "kiran@opd.example").put("logo", H.SERVER + "/media/services/opd.png").put("claims_submission", true)
                .put("show_opd_benefits_history", true).put("opd_policy_source", "BFHL").put("provider_product_code", "OPD1"));
        HomeScreenActivity home = H.home("kiran@opd.example", "Kiran Rao");
        RecyclerView services = HomeScreenActivity.getTpaRecyclerView(home);
        // The wait is on the adapter's item count rather than on child views, because the list has
        // no rows until the measure and layout below.
        H.waitFor("the policy services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() == 6);
        // RecyclerView creates child views only during layout, so without this measure and the
        // 2000 by 800 layout, getChildCount would stay zero and no row would be clicked.
        services.measure(0, 0);
        services.layout(0, 0, 2000, 800);
        for (int i = 0; i < services.getChildCount(); i++) {
            // Rows are matched by their text rather than by position, so the click does not depend
            // on where the OPD entry falls among the six.
            if (H.texts(services.getChildAt(i)).contains("Track OPD bookings")) {
                services.getChildAt(i).performClick();
            }
        }
        // The tap must start the rider web screen with a url extra, and that url is then fetched
        // straight from the server.
        String url = H.started(home, HealthPrimeRiderWebActivity.class).getStringExtra("url");
        String page = H.request("GET", url, null, null);
        assertEquals(true, page.contains("BFHL OPD Transactions") && page.contains("Kiran Rao"));
        // Replacing the hex key1 value in the same url with 0 must return the refusal page, so the
        // member's page depends on the key the app put in the link.
        assertEquals(true, H.request("GET", url.replaceAll("key1=[0-9a-f]+", "key1=0"), null, null).contains("needs a signed-in member"));
    }

    @Test
    public void theOpdTileListsThePolicysMembersAndOpensThePartnersPageForOne() throws Exception {
        // A portal member EK401 is created with one family member, Anu. The enrollment below names
        // this member by user, which is what lets the OPD screen list two people.
        JSONObject policy = H.portalMember(new JSONObject().put("user", "EK401").put("name", "Asha Pillai")
                .put("family", new JSONArray().put(new JSONObject().put("name", "Anu").put("relation", "Spouse").put("gender", "Female").put("dob", "02/03/1992"))));
        H.post("/__test/home/corporates", new JSONObject().put("name", "Opd Works").put("domain", "opdworks.example")
                .put("wellness", new JSONArray().put(new JSONObject().put("key", "opd").put("name", "OPD Benefits").put("icon", H.SERVER + "/icons/opd.png"))));
        H.post("/__test/home/enrollments", new JSONObject().put("contact", "asha@opdworks.example").put("logo", H.SERVER + "/media/services/opd.png")
                .put("claims_submission", true).put("user_details", new JSONArray().put(new JSONObject().put("username", policy.getString("user")))));
        HomeScreenActivity home = H.home("asha@opdworks.example", "Asha Pillai");
        RecyclerView tiles = home.findViewById(R.id.my_recycler_view);
        // One tile is expected, from the single wellness entry with key opd.
        H.waitFor("the corporate tiles", () -> tiles.getChildCount() == 1);
        tiles.getChildAt(0).findViewById(R.id.serviceText).performClick();

        // The started intent is replayed into a real EkincareActivity, so that its spinner,
        // buttons and web view can be driven.
        EkincareActivity opd = Robolectric.buildActivity(EkincareActivity.class, H.started(home, EkincareActivity.class)).setup().get();
        H.waitFor("the members", () -> opd.memberSpinner.getAdapter() != null && opd.memberSpinner.getAdapter().getCount() == 2);
        opd.memberSpinner.setSelection(1);
        // AdapterView sends selection changes during layout, so the decor view is laid out for the
        // name and relation buttons to pick up the second member.
        H.layout(opd.getWindow().getDecorView());
        H.waitFor("the member", () -> "Anu Spouse".equals(opd.nameButton.getText() + " " + opd.relationButton.getText()));
        opd.submitButton.performClick();
        // Submitting loads the partner page into the web view. The last loaded url is fetched
        // again to read the page, which must carry the OPD Benefits title and the policy holder's
        // name.
        H.waitFor("the partner page", () -> shadowOf(opd.webView).getLastLoadedUrl() != null);
        String page = H.request("GET", shadowOf(opd.webView).getLastLoadedUrl(), null, null);
        assertEquals(true, page.contains("OPD Benefits") && page.contains("Asha Pillai"));
    }

    @Test
    public void homeShowsTheCorporatesTilesAndATileOpensItsScreen() throws Exception {
        // The corporate has two wellness entries, and the member signs in on the acme.example
        // domain. The order of this array is the tile order that the asserts below rely on.
        H.post("/__test/home/corporates", new JSONObject().put("name", "Acme Mills").put("domain", "acme.example")
                .put("wellness", new JSONArray()
                        .put(new JSONObject().put("key", "health_blogs").put("name", "Health Blogs").put("icon", H.SERVER + "/icons/blogs.png"))
                        .put(new JSONObject().put("key", "health_checks").put("name", "Health Checks").put("icon", H.SERVER + "/icons/checks.png"))));

        HomeScreenActivity home = H.home("meera@acme.example", "Meera Iyer");

        assertEquals("Meera Iyer", home.userNameText.getText().toString());
        RecyclerView tiles = home.findViewById(R.id.my_recycler_view);
        H.waitFor("the corporate tiles", () -> tiles.getChildCount() == 2);
        // The second row must read Health Checks, so the tiles keep the order of the wellness
        // array.
        TextView second = tiles.getChildAt(1).findViewById(R.id.serviceText);
        assertEquals("Health Checks", second.getText().toString());

        second.performClick();
        Intent next = H.started(home, CorporateHealthCheckActivity.class);
        // The Health Checks tile must start the corporate health check screen with an empty from
        // extra.
        assertEquals("", next.getStringExtra("from"));
    }

    @Test
    public void aServiceWithoutItsOwnIconShowsOneTheServerServesAndTheAppointmentButtonListsTheServices() throws Exception {
        // Unlike the entries in the other tests, this opd entry has no icon field.
        H.post("/__test/home/corporates", new JSONObject().put("name", "Birch Works").put("domain", "birch.example")
                .put("wellness", new JSONArray().put(new JSONObject().put("key", "opd").put("name", "OPD Benefits"))));
        HomeScreenActivity home = H.home("neel@birch.example", "Neel Kapur");
        RecyclerView tiles = home.findViewById(R.id.my_recycler_view);
        H.waitFor("the corporate tile", () -> tiles.getChildCount() == 1);

        // The appointment button opens the wellness list. That list is built from the started
        // intent so that its items can be read.
        home.appointmentButton.performClick();
        WellnessActivity wellness = Robolectric.buildActivity(WellnessActivity.class, H.started(home, WellnessActivity.class)).setup().get();
        H.waitFor("the services", () -> H.text(wellness.recyclerView, "OPD Benefits") != null);
        // The missing icon is replaced by a url on the server's media services path named after
        // the key, the same path the enrollment logos in the first test use.
        assertEquals("https://portal.example:7744/media/services/opd.png", ((app.health.ui.WellnessItem) wellness.items.get(0)).iconUrl);
    }

    @Test
    public void aSignedInMemberReachesHomeFromTheLauncher() throws Exception {
        H.signIn("ravi@homepage.example", "Ravi Menon");
        // The storage permission is granted before the splash is built, so the launcher path runs
        // with that permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScreenSplashNew splash = Robolectric.buildActivity(ScreenSplashNew.class).setup().get();
        // The test passes only if the splash started the home activity for the signed-in member.
        H.started(splash, HomeScreenActivity.class);
    }
}
