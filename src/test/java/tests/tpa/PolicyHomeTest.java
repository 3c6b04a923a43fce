/*
 * Checks the policy screens a member reaches after a portal sign-in. These are the claims
 * dashboard and its quick links, the policy summary with members, cover and e-cards, and an OPD
 * policy's partner pages. A final test checks the alert for a member with no policy. Members are
 * seeded through T.portalMember and signed in through T.home, T.claimsHome or T.signedIn, which
 * set the stored login preferences the screens read. Whenever a tap starts another screen, that
 * activity is rebuilt from the started Intent.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.HomeScreen.HealthPrimeRiderWebActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the policy home loads the member's policy, shows what it covers and opens a service from its links. */
@RunWith(RobolectricTestRunner.class)
public class PolicyHomeTest {

    @Test
    public void homesHealthClaimsTileLoadsThePolicyAndALinkOpensItsService() throws Exception {
        JSONObject m = T.portalMember(new JSONObject().put("user", "PH401").put("family",
                new JSONArray().put(new JSONObject().put("name", "Anu").put("relation", "Spouse").put("age", "31").put("gender", "Female"))));
        // claimsHome returns only after the dashboard's enrolment spinner holds the one policy, so
        // the stored policy id can be compared at once.
        HomeDashBoardActivityTPA home = T.claimsHome(m);
        assertEquals(m.getString("policygrpseqid"), T.loginValue("Ecard_policygrpseqid"));
        // link lays out the quick-link list, taps the Network Hospital entry and reads the Intent
        // it started for the hospital list.
        T.link(home, "Network Hospital", AffliatedHospitalActivity.class);
    }

    @Test
    public void myPolicyFromHomeShowsTheMembersTheirCoverAndTheirCards() throws Exception {
        JSONObject m = T.portalMember(new JSONObject().put("user", "PH403").put("name", "Gita Rao").put("sumInsured", "300000")
                .put("cover", new JSONObject().put("benefits", "Room rent up to 1% of the sum insured"))
                .put("claims", new JSONArray().put(new JSONObject().put("amount", 20000)).put(new JSONObject().put("amount", 5000).put("status", "pending")))
                .put("family", new JSONArray().put(new JSONObject().put("name", "Ravi").put("relation", "Son").put("age", "8").put("gender", "Male"))));
        HomeScreenActivity start = T.home(m);
        // The policy must be loaded before myPolicyButton is tapped. The test reads home's
        // isPolicyLoaded field directly.
        T.waitFor("the policy", () -> start.isPolicyLoaded);
        start.myPolicyButton.performClick();

        HomeScreenActivityTPA home = Robolectric.buildActivity(HomeScreenActivityTPA.class, T.started(start, HomeScreenActivityTPA.class)).setup().get();
        RecyclerView members = home.findViewById(R.id.horizontalRv);
        // Two entries are expected: the policy holder and the one seeded family member.
        T.waitFor("the members", () -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        T.layout(home.getWindow().getDecorView());
        TextView cover = home.findViewById(R.id.txt_sum_insured);
        T.waitFor("the cover", () -> "\u20B9300000".equals(cover.getText().toString()));
        // The views named age band, payment frequency and premium amount show three values. First
        // is 280000, which is 300000 less the 20000 claim that is not pending. Then 2, the count
        // of both claims. Last is 5000, the pending claim.
        assertEquals("\u20B9280000 2 \u20B95000", ((TextView) home.findViewById(R.id.txt_age_band)).getText() + " "
                + ((TextView) home.findViewById(R.id.txt_payment_frequency)).getText() + " " + ((TextView) home.findViewById(R.id.txt_sum_premium_amt)).getText());

        home.findViewById(R.id.qtn1).performClick();
        TextView benefits = home.findViewById(R.id.txt_qtn1_ans);
        // The answer fills from the cover benefits seeded for this member.
        T.waitFor("the policy's benefits", () -> "Room rent up to 1% of the sum insured".equals(benefits.getText().toString()));

        home.findViewById(R.id.ecard_lay).performClick();
        NewEcardActivity cards = Robolectric.buildActivity(NewEcardActivity.class, T.started(home, NewEcardActivity.class)).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyle_view_ecard);
        // Two cards are expected, matching the two members counted above.
        T.waitFor("the cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anOpdPolicysHomeOpensThePartnersBookingsAndAMembersDoctorConsultation() throws Exception {
        JSONObject m = T.portalMember(new JSONObject().put("user", "PH405").put("name", "Lata Menon").put("policyTo", "31/03/2030")
                .put("opdServices", new JSONArray().put(new JSONObject().put("code", "OPD").put("limit", "5000").put("balance", "3500"))));
        // The enrollment names an OPD source and product code. With these, the same My Policy tap
        // starts BFHLActivity, where the previous test's plain enrollment started
        // HomeScreenActivityTPA.
        HomeScreenActivity start = T.home(m, "Domestic", new JSONObject().put("opd_policy_source", "VIDALTPA").put("provider_product_code", "OPD1"));
        T.waitFor("the policy", () -> start.isPolicyLoaded);
        start.myPolicyButton.performClick();
        BFHLActivity home = Robolectric.buildActivity(BFHLActivity.class, T.started(start, BFHLActivity.class)).setup().get();
        T.waitFor("the OPD benefits", () -> "Track OPD \nbookings".equals(home.trackCashlessText.getText().toString()));

        home.cashlessLayout.performClick();
        // The started web screen's url extra is fetched through the test server, and the page must
        // be the partner's OPD transactions.
        String bookings = T.request("GET", T.started(home, HealthPrimeRiderWebActivity.class).getStringExtra("url"), null, null);
        assertEquals(true, bookings.contains("VIDALTPA OPD Transactions"));

        home.doctorConsultLinearLayoutHolder.performClick();
        RecyclerView members = home.dialog.findViewById(R.id.rvList);
        // The member dialog's list is laid out so its first row exists and can be clicked.
        T.layout(members);
        members.getChildAt(0).performClick();
        String consult = T.request("GET", T.started(home, HealthPrimeRiderWebActivity.class).getStringExtra("url"), null, null);
        assertEquals(true, consult.contains("VIDALTPA OPD Benefits"));
    }

    @Test
    public void aMemberWithoutAPolicyIsTold() throws Exception {
        // These stored login ids belong to no policy the portal knows, and the consent is an empty
        // string.
        T.signedIn(new JSONObject().put("userid", "U0").put("employeeno", "E-none").put("groupregseqid", "GR0")
                .put("policygrpseqid", "PG0").put("tpaenrolnbr", "EN0").put("consent", ""));
        Robolectric.buildActivity(HomeDashBoardActivityTPA.class).setup();
        // Building the dashboard with these ids must raise the not-configured alert.
        T.waitFor("the alert", () -> "Member details is not configured. Please contact the Acme Assurance administrator.".equals(T.dialogMessage()));
    }
}
