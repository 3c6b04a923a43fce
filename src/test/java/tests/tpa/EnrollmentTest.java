/*
 * Covers the enrollment flows for a signed-in member. Home's Enrollment service opens the group's
 * portal URL in a web view. The members grid lists the member and each family entry; from it a
 * dependant is opted out, a member is added through the form, and an edit followed by an add keeps
 * both entries. A top-up is chosen from its plans, previewed, confirmed and saved. A policy
 * without enrollment gets a refusal dialog. Server-side effects are read back from the portal
 * member record after each change.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.EnrollmentWebActivity;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollMembersActivityTPA;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpActivity;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpPreviewActivity;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: home opens the group's enrollment portal; enrollment lists the members on the policy, adds one, takes a dependant off, and takes a top-up after its preview. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentTest {

    @Test
    public void theEnrolledMembersAreListed() throws Exception {
        // One spouse is seeded, so the grid must show two entries.
        T.signedIn(T.portalMember(new JSONObject().put("user", "EN801").put("name", "Vikram Rao").put("family",
                new JSONArray().put(new JSONObject().put("name", "Sita Rao").put("relation", "Spouse").put("age", "33").put("gender", "Female")))));
        EnrollMembersActivityTPA screen = Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup().get();
        GridView grid = screen.findViewById(R.id.grid_add_member);
        T.waitFor("the members", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The row view comes straight from the adapter's getView, with no layout pass, for
        // position 1.
        View spouse = grid.getAdapter().getView(1, null, grid);
        assertEquals("Sita Rao", ((TextView) spouse.findViewById(R.id.txt_name)).getText().toString());
        // The add button is awaited on its own, as it may only become visible after the members
        // load.
        T.waitFor("the add button", () -> screen.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDependantOptsOut() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "EN806").put("family",
                new JSONArray().put(new JSONObject().put("name", "Kiran Das").put("relation", "Son").put("age", "12").put("gender", "Male")))));
        EnrollMembersActivityTPA screen = Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup().get();
        GridView grid = screen.findViewById(R.id.grid_add_member);
        T.waitFor("the members", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Opt-out is asked for on the dependant's row and confirmed with the dialog's yes button.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.txt_opt_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_yes).performClick();

        // The answer names the dependant who was opted out.
        T.waitFor("the answer", () -> "Kiran Das has been opted out of the policy".equals(T.dialogMessage()));
        // The grid must drop to one entry, and the server's family array must have exactly one
        // entry afterwards.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, T.portalMember("EN806").getJSONArray("family").length());
    }

    @Test
    public void theEnrollmentPortalOpensFromHomeForTheMembersGroup() throws Exception {
        // The grpid given here must reappear in the portal URL as COMPID.
        JSONObject m = T.portalMember(new JSONObject().put("user", "EN805").put("grpid", "J0204"));
        HomeScreenActivity home = T.home(m);
        RecyclerView services = home.findViewById(R.id.tpa_recycler_view);
        T.waitFor("the policy services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() > 0);
        ((View) T.text(services, "Enrollment").getParent()).performClick();
        EnrollmentWebActivity portal = Robolectric.buildActivity(EnrollmentWebActivity.class, T.started(home, EnrollmentWebActivity.class)).setup().get();
        // EMPID is the seeded member's employeeno, and POLICYNO is expected empty.
        assertEquals("https://enrollment.example:7744/demoenrportal/?EMPID=" + m.getString("employeeno") + "&COMPID=J0204&POLICYNO=",
                shadowOf((WebView) portal.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aMemberIsAddedFromTheList() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "EN803").put("name", "Ravi Menon")));
        EnrollMembersActivityTPA list = Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup().get();
        T.waitFor("the add button", () -> list.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.fab).performClick();
        EnrollActivityTPA form = Robolectric.buildActivity(EnrollActivityTPA.class, T.started(list, EnrollActivityTPA.class)).setup().get();
        // The form is filled only once its relationship list has loaded.
        T.waitFor("the relations", () -> !form.relationshipList.isEmpty());
        T.type(form, R.id.ed_name, "Meera Menon");
        T.type(form, R.id.ed_dob, "12-05-2016");
        T.type(form, R.id.ed_age, "9");
        // Gender and relationship are entered as text, like the other fields.
        T.type(form, R.id.spinner_gender, "Female");
        T.type(form, R.id.spinner_relationship, "Daughter");
        form.findViewById(R.id.btn_submit).performClick();

        // The success dialog is recognised by its No Thanks view, and must also offer Add New
        // Member.
        T.waitFor("the success", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_no_thanks) != null);
        assertTrue(T.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("Add New Member", "No Thanks")));
        // Index 1 is read, so one entry is expected before the added member in the family array.
        JSONObject added = T.portalMember("EN803").getJSONArray("family").getJSONObject(1);
        assertEquals("Meera Menon Daughter Female", added.getString("name") + " " + added.getString("relation") + " " + added.getString("gender"));
    }

    @Test
    public void aNewMemberAddedAfterAnEditKeepsTheEditedOne() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "EN807").put("family",
                new JSONArray().put(new JSONObject().put("name", "Sita Rao").put("relation", "Spouse").put("age", "33").put("gender", "Female")))));
        EnrollMembersActivityTPA list = Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup().get();
        GridView grid = list.findViewById(R.id.grid_add_member);
        T.waitFor("the members", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Edit opens the same form activity as adding.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_edit).performClick();
        EnrollActivityTPA form = Robolectric.buildActivity(EnrollActivityTPA.class, T.started(list, EnrollActivityTPA.class)).setup().get();
        T.waitFor("the relations", () -> !form.relationshipList.isEmpty());
        T.type(form, R.id.ed_dob, "03-02-1992");
        form.findViewById(R.id.btn_submit).performClick();
        // After an edit the success dialog offers Add New Member; clicking it returns to the same
        // form for another entry.
        T.waitFor("the success", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_new_member) != null);
        Dialog edited = ShadowDialog.getLatestDialog();
        edited.findViewById(R.id.txt_add_new_member).performClick();

        // The same form instance takes the new member's values, replacing the edited member's on
        // screen.
        T.type(form, R.id.ed_name, "Meera Rao");
        T.type(form, R.id.ed_dob, "12-05-2016");
        T.type(form, R.id.ed_age, "9");
        T.type(form, R.id.spinner_gender, "Female");
        T.type(form, R.id.spinner_relationship, "Daughter");
        form.findViewById(R.id.btn_submit).performClick();
        // The dialog must differ from the first one, otherwise the edit's success would satisfy
        // the wait at once.
        T.waitFor("the second success", () -> ShadowDialog.getLatestDialog() != edited && ShadowDialog.getLatestDialog().findViewById(R.id.txt_no_thanks) != null);
        JSONArray family = T.portalMember("EN807").getJSONArray("family");
        // Three entries: the edited member kept at index 1 and the new one at index 2.
        assertEquals(3, family.length());
        assertEquals("Sita Rao Meera Rao", family.getJSONObject(1).getString("name") + " " + family.getJSONObject(2).getString("name"));
    }

    @Test
    public void aTopUpIsPreviewedAndSaved() throws Exception {
        // One top-up plan with a sum insured and a premium.
        T.signedIn(T.portalMember(new JSONObject().put("user", "EN804").put("topups", new JSONArray()
                .put(new JSONObject().put("name", "Top-up Silver").put("amount", "300000").put("premium", "2400")))));
        EnrollMembersActivityTPA list = Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup().get();
        GridView grid = list.findViewById(R.id.grid_add_member);
        // No family is seeded, so only the member's row is shown.
        T.waitFor("the members", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.txt_top_up).performClick();

        EnrollTopUpActivity topUp = Robolectric.buildActivity(EnrollTopUpActivity.class, T.started(list, EnrollTopUpActivity.class)).setup().get();
        RecyclerView plans = topUp.findViewById(R.id.recyle_view_plans);
        T.waitFor("the plans", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 1);
        plans.measure(0, 0);
        plans.layout(0, 0, 480, 800);
        // The plan is selected through its radio button before Next.
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radio_btn).performClick();
        topUp.findViewById(R.id.btn_next).performClick();

        EnrollTopUpPreviewActivity preview = Robolectric.buildActivity(EnrollTopUpPreviewActivity.class, T.started(topUp, EnrollTopUpPreviewActivity.class)).setup().get();
        assertEquals("Top-up Silver", ((TextView) preview.findViewById(R.id.txt_plan_name)).getText().toString());
        ((CheckBox) preview.findViewById(R.id.checkbox)).setChecked(true);
        preview.findViewById(R.id.btn_process).performClick();
        // An OK confirmation must be accepted before the top-up is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        T.waitFor("the saved top-up", () -> "Your top-up of Rs.300000 is saved".equals(T.dialogMessage()));
        // The server must record the payment text built from the plan's premium.
        assertEquals("Lump sum of Rs.2400", T.portalMember("EN804").getString("topUpPayment"));
    }

    @Test
    public void aPolicyWithoutEnrollmentIsTold() throws Exception {
        // The record returned by portalMember gets a different policygrpseqid before sign-in, one
        // for which no enrollment is open.
        T.signedIn(T.portalMember(new JSONObject().put("user", "EN802")).put("policygrpseqid", "PG-none"));
        Robolectric.buildActivity(EnrollMembersActivityTPA.class).setup();
        T.waitFor("the refusal", () -> "No enrollment is open for this policy".equals(T.dialogMessage()));
    }
}
