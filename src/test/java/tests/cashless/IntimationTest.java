/*
 * Three tests of the intimation screen. The first signs in a group with intimation access and
 * posts a hospital. It then taps the dashboard's add button and builds the intimation screen from
 * the Intent that tap started. It picks member and hospital, fills the stay and submits, then
 * polls the server store until the group holds one intimation. After checking the stored fields
 * and the confirmation, a fresh dashboard must list the stay with zero-padded dates. The second
 * test opens the screen with the intimation FROM extra and checks the hidden amount box and a
 * failing validation. The third opens it without FROM and checks the fields a document-type choice
 * sets.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2: from the claims dashboard's INTIMATION tab the member intimates a planned stay at a
 * network hospital; the server keeps the intimation and it is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class IntimationTest {

    @Test
    public void plannedHospitalisationIsIntimatedAndListed() throws Exception {
        // The test relies on these access flags making the dashboard offer fab_add_intimation.
        JSONObject group = Claims.signedInGroup("Leela Menon", new JSONObject().put("claimIntiAccessYN", "IAA")
                .put("claimSubmisssionYN", "N").put("stopClmInward", "N"));
        Claims.post("/__test/claims/hospital", new JSONObject().put("strHosName", "Sunrise Hospital").put("stateName", "Kerala")
                .put("strCityName", "Kochi").put("strCityTypeId", "KOC").put("strStateTypeId", "KL").put("strAddress1", "MG Road"));

        ReimburseActivity dashboard = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        // The button lives in a tab that is built after setup, so it is awaited before the click.
        Claims.waitFor("the intimation tab", () -> dashboard.findViewById(R.id.fab_add_intimation) != null);
        dashboard.findViewById(R.id.fab_add_intimation).performClick();
        // The screen is built from the Intent the dashboard actually started, so it gets the same
        // extras.
        Intent open = Claims.started(dashboard, CashLessIntimationActivity.class);

        CashLessIntimationActivity screen = Robolectric.buildActivity(CashLessIntimationActivity.class, open).setup().get();
        Spinner members = screen.findViewById(R.id.spinner_policy);
        // The member spinner holds three entries. Position 2 must map to Claims.member(group, 1),
        // as asserted after submit, so one entry precedes the members.
        Claims.waitFor("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 3);
        members.setSelection(2);
        AutoCompleteTextView hospital = screen.findViewById(R.id.autoComplete_hospital);
        Claims.waitFor("the hospitals", () -> hospital.getAdapter() != null && hospital.getAdapter().getCount() > 0);
        // This throwaway ListView only carries the adapter, so the click listener gets a parent
        // from which the chosen item can be read, as a real dropdown click gives.
        ListView choices = new ListView(screen);
        choices.setAdapter(hospital.getAdapter());
        int sunrise = 0;
        // When earlier tests stored other hospitals, the seeded one need not be first, so its
        // position is searched.
        while (!"Sunrise Hospital".equals(hospital.getAdapter().getItem(sunrise).toString())) {
            sunrise++;
        }
        // The listener is called directly with the found position as both position and id. This
        // bypasses the dropdown popup, which is not drawn here.
        hospital.getOnItemClickListener().onItemClick(choices, null, sunrise, sunrise);
        ((TextView) screen.findViewById(R.id.ltr_doa)).setText("10/7/2026");
        ((TextView) screen.findViewById(R.id.ltr_dod)).setText("14/7/2026");
        ((TextView) screen.findViewById(R.id.ed_phy_name)).setText("Dr Varma");
        ((TextView) screen.findViewById(R.id.ed_phy_phone)).setText("9847000001");
        ((TextView) screen.findViewById(R.id.ed_ailment_name)).setText("Knee replacement");
        ((TextView) screen.findViewById(R.id.ed_new_req_amt)).setText("85000");
        screen.findViewById(R.id.hpbtn_submit).performClick();

        String g = group.getString("policyGroupSeqID");
        // The group is fresh, so exactly one stored intimation means this submit reached the
        // server.
        Claims.waitFor("the intimation on the server", () -> {
            try {
                return Claims.stored("intimations", "group", g).length() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JSONObject stored = Claims.stored("intimations", "group", g).getJSONObject(0);
        assertEquals(Claims.member(group, 1), stored.getString("member"));
        assertEquals("Sunrise Hospital", stored.getString("hospitalName"));
        assertEquals("Knee replacement", stored.getString("ailmentDesc"));
        Claims.waitFor("the confirmation", () -> "Intimation submitted successfully".equals(Claims.dialogMessage()));

        // A new dashboard instance loads the list again from the server rather than reusing the
        // first one's rows.
        ReimburseActivity again = Robolectric.buildActivity(ReimburseActivity.class).setup().get();
        Claims.waitFor("the listed intimation", () -> Claims.shows(again, "Sunrise Hospital"));
        // Dates typed as 10/7/2026 and 14/7/2026 must be listed with two-digit days and months.
        assertEquals(true, Claims.shows(again, "10/07/2026") && Claims.shows(again, "14/07/2026"));
    }

    @Test
    public void aCashlessStayNeedsNoAmountFromTheHiddenBox() throws Exception {
        Claims.signedInGroup("Sara Thomas", new JSONObject().put("claimIntiAccessYN", "IAA")
                .put("claimSubmisssionYN", "N").put("stopClmInward", "N"));
        CashLessIntimationActivity screen = Robolectric.buildActivity(CashLessIntimationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashLessIntimationActivity.class)
                        .putExtra("FROM", "com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")).setup().get();
        ((TextView) screen.findViewById(R.id.ltr_doa)).setText("10/7/2026");
        ((TextView) screen.findViewById(R.id.ltr_dod)).setText("14/7/2026");
        ((TextView) screen.findViewById(R.id.ed_ailment_name)).setText("Cataract");
        // In this mode the requested-amount box is hidden, so no amount was typed.
        assertEquals(View.GONE, screen.findViewById(R.id.new_req_amount_lay).getVisibility());
        // With only dates and ailment given, and no hospital or physician, validation must report
        // false.
        assertEquals(false, screen.validateHospitalizationDetails());
    }

    @Test
    public void theChosenDocumentTypeIsTheOneTheSpinnerShows() throws Exception {
        Claims.signedInGroup("Ravi Pillai", new JSONObject().put("claimIntiAccessYN", "IAA")
                .put("claimSubmisssionYN", "N").put("stopClmInward", "N"));
        // Without FROM the screen runs in reimbursement mode, the one that lists document types;
        // nothing in the app opens it so.
        CashLessIntimationActivity screen = Robolectric.buildActivity(CashLessIntimationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashLessIntimationActivity.class)).setup().get();
        Spinner docTypes = screen.findViewById(R.id.spinner_doc_type);
        // Four types are expected, and position 2 must yield the name Final Bill and the code
        // DOC2.
        Claims.waitFor("the document types", () -> docTypes.getAdapter() != null && docTypes.getAdapter().getCount() == 4);
        docTypes.setSelection(2);
        // docTypeName starts empty and is set by the selection handler, which runs after
        // setSelection returns, so it is awaited.
        Claims.waitFor("the type chosen", () -> !screen.docTypeName.isEmpty());
        assertEquals("Final Bill", screen.docTypeName);
        assertEquals("DOC2", screen.documentTypeCode);
    }
}
