/*
 * Covers the screen where a member confirms a hospital discharge, checked against the claim
 * records the test server keeps. The main test opens the screen from the dashboard's ongoing claim
 * and passes on the intent the dashboard started, so the extras the app itself supplies reach the
 * screen. Other tests build the screen directly from hand-made extras to check three things: the
 * consent checkbox controls the button, the server refuses when no consent is pending, and a
 * network failure shows an error dialog.
 */
package tests.cashless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.ITCHospitalDischargeConfirmationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: the hospital asks the patient to confirm the discharge; from the ongoing claim the member
 * opens the confirmation, ticks the consent and confirms; the server records it.
 */
@RunWith(RobolectricTestRunner.class)
public class DischargeConfirmationTest {

    @Test
    public void consentFromTheOngoingClaimIsRecordedAndLeadsBackToTheDashboard() throws Exception {
        JSONObject group = Claims.signedInGroup("Rohan Iyer", new JSONObject());
        // Claims.post returns the stored claim, and its generated preauthSeqID is the key used
        // later to find the server's record.
        JSONObject claim = Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless")
                .put("group", group.getString("policyGroupSeqID")).put("member", Claims.member(group, 0))
                .put("hospitalName", "Seaside Hospital").put("cashlessConsentYN", "Y").put("totalApprovedAmount", "48000")
                .put("preauthNumber", "PA/77/1"));

        CashLessActivity dashboard = Robolectric.buildActivity(CashLessActivity.class).setup().get();
        Claims.waitFor("the ongoing claim", () -> Claims.shows(dashboard, "Seaside Hospital"));
        // This tap on the ongoing claim must start the confirmation screen with the claim's
        // preauthSeqID in the preauth extra.
        dashboard.findViewById(R.id.share_dis_Hos_lay).performClick();
        Intent open = Claims.started(dashboard, ITCHospitalDischargeConfirmationActivity.class);
        assertEquals(claim.getString("preauthSeqID"), open.getStringExtra("preauth"));

        // The screen is built from the very intent the dashboard started, so it gets whatever
        // extras the app put in it.
        ITCHospitalDischargeConfirmationActivity screen = Robolectric.buildActivity(ITCHospitalDischargeConfirmationActivity.class, open).setup().get();
        // The seeded totalApprovedAmount of 48000 is expected back with an INR prefix.
        assertTrue(Claims.shows(screen, "INR 48000"));
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.btn_alert_ok).performClick();

        // Confirming is expected to lead back to the claims dashboard.
        Claims.started(screen, CashLessActivity.class);
        // The server's record shows the confirmation as dischargeConfirmed Y, and
        // cashlessConsentYN turns from Y to N, so the consent no longer counts as pending.
        JSONObject stored = Claims.stored("claims", "preauthSeqID", claim.getString("preauthSeqID")).getJSONObject(0);
        assertEquals("Y", stored.getString("dischargeConfirmed"));
        assertEquals("N", stored.getString("cashlessConsentYN"));
    }

    @Test
    public void confirmingWaitsForTheTickedConsent() throws Exception {
        // These two extras are enough to build the screen, with no claim seeded on the server.
        Intent open = new Intent().putExtra("preauth", "1").putExtra("aprvAmount", "100");
        ITCHospitalDischargeConfirmationActivity screen = Robolectric.buildActivity(ITCHospitalDischargeConfirmationActivity.class, open).setup().get();
        // The OK button starts disabled and is enabled only by ticking the consent checkbox.
        assertFalse(screen.findViewById(R.id.btn_alert_ok).isEnabled());
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(screen.findViewById(R.id.btn_alert_ok).isEnabled());
    }

    @Test
    public void aSecondConfirmationIsRefusedWithTheServersMessage() throws Exception {
        JSONObject group = Claims.signedInGroup("Tara Sen", new JSONObject());
        JSONObject claim = Claims.post("/__test/claims/claim", new JSONObject().put("kind", "cashless")
                .put("group", group.getString("policyGroupSeqID")).put("member", Claims.member(group, 0))
                .put("hospitalName", "Seaside Hospital").put("cashlessConsentYN", "N"));

        Intent open = new Intent().putExtra("preauth", claim.getString("preauthSeqID")).putExtra("aprvAmount", "100");
        ITCHospitalDischargeConfirmationActivity screen = Robolectric.buildActivity(ITCHospitalDischargeConfirmationActivity.class, open).setup().get();
        screen.findViewById(R.id.btn_alert_ok).performClick();
        // The refusal text comes from the server and is shown word for word in the app's dialog.
        Claims.waitFor("the refusal", () -> "No discharge consent is pending for this claim".equals(Claims.dialogMessage()));
        // A refused request leaves the record with no dischargeConfirmed field at all.
        assertFalse(Claims.stored("claims", "preauthSeqID", claim.getString("preauthSeqID")).getJSONObject(0).has("dischargeConfirmed"));
    }

    @Test
    public void aConfirmationThatCannotReachTheServerSaysSo() throws Exception {
        Intent open = new Intent().putExtra("preauth", "1").putExtra("aprvAmount", "100");
        ITCHospitalDischargeConfirmationActivity screen = Robolectric.buildActivity(ITCHospitalDischargeConfirmationActivity.class, open).setup().get();
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // through a proxy that nothing answers, as when the network drops after the check
        System.setProperty("https.proxyHost", "127.0.0.1");
        // HTTPS traffic is routed to a proxy on the local discard port, so the request fails after
        // the screen has been built.
        System.setProperty("https.proxyPort", "9");
        try {
            screen.findViewById(R.id.btn_alert_ok).performClick();
            // String.valueOf keeps the check from throwing while no dialog is shown yet.
            Claims.waitFor("the failure", () -> String.valueOf(Claims.dialogMessage()).startsWith("No Internet Connection Detected"));
        } finally {
            // The proxy settings are process-wide, so they are cleared even when the wait fails;
            // otherwise later tests would lose their network.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
