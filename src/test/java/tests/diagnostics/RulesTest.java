/*
 * Checks single rules of the diagnostics booking flow by opening ScreenDiagnosticsActivity partway
 * through. chosen fills the flow map, the stored test list and the cashless flag, and names the
 * step to open with START_FRAGMENT_INDEX. Each test then drives one step: the OTP check, a slot
 * taken on the server, a gender asked for through AdditionDataActivity, guardian and pregnancy
 * details, the payment choice, notification deep links, or what submitRegistration sends. Results
 * are read from flow values, toasts, dialogs, started intents, static flags or the server's test
 * paths.
 */
package tests.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import app.claims.upload.EcardHelper;
import app.diagnostics.ui.AppointmentOtpFragment;
import app.diagnostics.ui.AppointmentPaymentOptionsFragment;
import app.diagnostics.ui.GuardianDetailsFragment;
import app.diagnostics.ui.MobileNumberFragment;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the booking rests on: the OTP must match, a taken time is not charged, a patient's
 * missing details are asked for, and the details and payment choice given are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Set by chosen, or by a test that builds its own screen; every step a test drives reads from
     * it.
     */
    ScreenDiagnosticsActivity screen;
    /**
     * Kept so that a test can pause and resume the screen around a result handed to its fragment.
     */
    org.robolectric.android.controller.ActivityController<ScreenDiagnosticsActivity> controller;

    /** The booking as the earlier steps leave it: centre, test, day and time, patient, paying at the centre. */
    void chosen(String member, String day, int step) {
        // Every value travels in the flow_values extra, so the screen opens at the given step with
        // these choices in place; the same day and 11:00 time also go into the stored test list.
        HashMap<String, String> flow = new HashMap<>();
        flow.put("hospital_branch_slug", "dc-pune");
        flow.put("diagnostic_type_slug", "radiology");
        flow.put("appointment_date", day);
        flow.put("appointment_slots", "11:00:00");
        flow.put("patient_slug", member);
        flow.put("default_profile", "true");
        flow.put("full_name", "Tara Iyer");
        flow.put("mobile", "9822012345");
        flow.put("email", "tara@mail.example");
        flow.put("fv_appointment_amount ", "500.0");
        String tests = "[{\"testName\":\"Chest X-Ray\",\"testType\":\"Radiology\",\"testAmount\":\"500\","
                + "\"diagnosticTestSlug\":\"chest-xray\",\"diagnosticTypeSlug\":\"radiology\",\"dateOfAppointment\":\"" + day
                + "\",\"timeOfAppointment\":\"11:00:00\"}]";
        // The chosen test is stored as JSON in the login preferences, in the same form for every
        // test.
        EcardHelper.putPrefString(RuntimeEnvironment.getApplication(), "login", CommonMethods.diagnosticsListKey, tests);
        EcardHelper.putPrefString(RuntimeEnvironment.getApplication(), "payment", CommonMethods.cashlessCheckedKey, "False");
        // Set on every call because it is static and signIn resets it to 0.
        AppointmentPaymentOptionsFragment.bookingFlow = 2;
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("START_FRAGMENT_INDEX", step).putExtra("flow_values", flow);
        // setup() creates, starts and resumes the screen; the controller is kept for tests that
        // pause it.
        controller = Robolectric.buildActivity(ScreenDiagnosticsActivity.class, start).setup();
        screen = controller.get();
    }

    @Test
    public void aWrongOtpIsRefusedAndNothingIsBooked() throws Exception {
        String member = D.signIn("tara@mail.example", "Tara Iyer");
        String day = CommonMethods.formatApiCalendarDate(BookingsTest.tomorrow());
        chosen(member, day, 44);
        // The toast must also have shown, so the OTP has been sent before the test path is asked
        // for it.
        D.step(screen, "the OTP step", () -> screen.findViewById(R.id.opt_et) != null
                && "OTP has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        String otp = D.http("GET", "/__test/appointments/otp/" + member, null);

        ((EditText) screen.findViewById(R.id.opt_et)).setText(otp.equals("111111") ? "222222" : "111111");
        // The typed OTP is sure to differ from the real one: if the real one is 111111 the test
        // types 222222, and otherwise it types 111111.
        screen.findViewById(R.id.button_arrow_ly).performClick();

        D.step(screen, "the refusal", () -> "The OTP is not valid. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused OTP keeps the OTP fragment in place.
        assertEquals(AppointmentOtpFragment.class, screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_appointment).getClass());
        Intent next;
        // Drains every started intent; none may carry flow_values, the extra the confirmation
        // intent carries in BookingTest.
        while ((next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            assertFalse("no booking goes on to payment or confirmation", next.hasExtra("flow_values"));
        }
    }

    @Test
    public void aTimeAlreadyBookedAtTheCentreCannotBeCharged() throws Exception {
        String member = D.signIn("tara@mail.example", "Tara Iyer");
        String day = CommonMethods.formatApiCalendarDate(BookingsTest.tomorrow());
        // The member's token, for a direct booking at the same centre for 11:00 on the chosen day,
        // the time chosen then asks for.
        String token = RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).getString("Authorization", null);
        // someone else took the centre's 11:00 time first
        D.http("POST", "/api/hospital-app/create_appointment/v1/", new JSONObject()
                .put("diagnostic_branch_slug", "dc-pune").put("diagnostic_test_slug", new JSONArray().put("usg-abdomen"))
                .put("patient_slug", member).put("appointment_date", day)
                .put("scheduled_start_time", day + " 11:00:00").put("payment_type", "center").toString(), token);

        chosen(member, day, 13);

        // The refusal is a dialog whose window shows the no-appointment message.
        D.step(screen, "the refusal", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && D.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "No appointment available for the selected time") != null);
        // With the time taken, the proceed button stays disabled.
        assertFalse(screen.findViewById(R.id.bottom_btn_proceed).isEnabled());
    }

    /**
     * signIn is not used here because it creates the account with a gender; AppState and the
     * session token are set by hand after the account is made.
     */
    @Test
    public void aPatientWithoutAGenderIsAskedForIt() throws Exception {
        // an account that never gave its gender
        String member = new JSONObject(D.http("POST", "/__test/login/users", new JSONObject().put("email", "neel@mail.example")
                .put("full_name", "Neel Shah").put("dob", "1979-09-30").toString())).getString("id");
        tests.support.AppState.reset();
        tests.support.AppState.startProviders();
        app.util.AppUtils.savePreference("Authorization", D.http("GET", "/__test/diagnostics/session/" + member, null));
        // Two days ahead, a day that no other test here books.
        java.util.Calendar later = BookingsTest.tomorrow();
        later.add(java.util.Calendar.DATE, 1);
        chosen(member, CommonMethods.formatApiCalendarDate(later), 44);
        D.step(screen, "the OTP step", () -> screen.findViewById(R.id.opt_et) != null
                && "OTP has been sent.".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.opt_et)).setText(D.http("GET", "/__test/appointments/otp/" + member, null));
        // The correct OTP is sent, so what follows is the request for details rather than a
        // refusal.
        screen.findViewById(R.id.button_arrow_ly).performClick();

        Intent ask = D.started(screen, AdditionDataActivity.class);
        // The AdditionalData extra is JSON whose status_message is itself a JSON string; gender is
        // flagged 0 and dob 1.
        JSONObject needed = new JSONObject(new JSONObject(ask.getStringExtra("AdditionalData")).getString("status_message"));
        assertEquals("0", needed.getString("gender"));
        assertEquals("1", needed.getString("dob"));
    }

    @Test
    public void theMissingGenderGivenAfterTheOtpBooksOnce() throws Exception {
        String member = new JSONObject(D.http("POST", "/__test/login/users", new JSONObject().put("email", "omar@mail.example")
                .put("full_name", "Omar Ali").put("dob", "1984-02-11").toString())).getString("id");
        tests.support.AppState.reset();
        tests.support.AppState.startProviders();
        app.util.AppUtils.savePreference("Authorization", D.http("GET", "/__test/diagnostics/session/" + member, null));
        java.util.Calendar later = BookingsTest.tomorrow();
        // Three days ahead, a day that no other test here books.
        later.add(java.util.Calendar.DATE, 2);
        chosen(member, CommonMethods.formatApiCalendarDate(later), 44);
        D.step(screen, "the OTP step", () -> screen.findViewById(R.id.opt_et) != null
                && "OTP has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.opt_et)).setText(D.http("GET", "/__test/appointments/otp/" + member, null));
        screen.findViewById(R.id.button_arrow_ly).performClick();
        // Only the start of the details screen is awaited; its result is handed over below.
        D.started(screen, AdditionDataActivity.class);

        // the details screen covers the OTP step and hands back the gender
        controller.pause();
        screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment)
                .onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("gender", "M"));
        controller.resume();

        // Once the gender is given the booking goes on, so a screen carrying is_flow_after_payment
        // must start.
        D.started(screen, "is_flow_after_payment");
        // Waits until no AsyncTask pool thread is busy, then runs the main looper, so a second
        // booking request and its toast would have happened by now.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        D.waitFor("the requests", () -> pool.getActiveCount() == 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The already-booked toast would mean the same slot was booked twice.
        assertFalse("booked once", ShadowToast.showedToast("This slot is already booked. Please choose another time."));
    }

    @Test
    public void aMinorsGuardianIsAskedForAndKept() throws Exception {
        String member = D.signIn("tara@mail.example", "Tara Iyer");
        chosen(member, CommonMethods.formatApiCalendarDate(BookingsTest.tomorrow()), 41);
        // The guardian step opens with its relationship choices, Mother among them.
        D.step(screen, "the guardian step", () -> D.text(screen.findViewById(R.id.flow_layout), "Mother") != null);
        ((EditText) screen.findViewById(R.id.value_et)).setText("Meera Iyer");
        // A name alone, with no relationship picked, must not move the flow on.
        screen.findViewById(R.id.button_arrow_ly).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(GuardianDetailsFragment.class, screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_appointment).getClass());

        ((android.view.View) D.text(screen.findViewById(R.id.flow_layout), "Mother").getParent()).performClick();
        screen.findViewById(R.id.button_arrow_ly).performClick();
        D.step(screen, "the mobile number", () -> screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_appointment) instanceof MobileNumberFragment);
        // Both values reach the flow map once the step is left.
        assertEquals("Meera Iyer", screen.getFlowValue("guardian_full_name"));
        assertEquals("Mother", screen.getFlowValue("guardian_relationship_with_patient"));
    }

    @Test
    public void thePregnancyDatesGivenAreKept() throws Exception {
        String member = D.signIn("tara@mail.example", "Tara Iyer");
        chosen(member, CommonMethods.formatApiCalendarDate(BookingsTest.tomorrow()), 42);
        D.step(screen, "the EDD step", () -> screen.findViewById(R.id.edd_dd_tv) != null);
        ((EditText) screen.findViewById(R.id.edd_dd_tv)).setText("20");
        ((EditText) screen.findViewById(R.id.edd_mm_tv)).setText("06");
        ((EditText) screen.findViewById(R.id.edd_yy_tv)).setText("2027");
        ((EditText) screen.findViewById(R.id.lmp_dd_tv)).setText("13");
        ((EditText) screen.findViewById(R.id.lmp_mm_tv)).setText("09");
        ((EditText) screen.findViewById(R.id.lmp_yy_tv)).setText("2026");
        screen.findViewById(R.id.button_arrow_ly).performClick();

        // Day, month and year fields come back in year-month-day order: 20, 06 and 2027 become
        // 2027-06-20.
        assertEquals("2027-06-20", screen.getFlowValue("edd"));
        assertEquals("2026-09-13", screen.getFlowValue("lmp"));
    }

    @Test
    public void payingAtTheCentreAfterChoosingOnlineIsNoLongerOnline() throws Exception {
        String member = D.signIn("tara@mail.example", "Tara Iyer");
        java.util.Calendar later = BookingsTest.tomorrow();
        // Four days ahead, a day that no other test here books.
        later.add(java.util.Calendar.DATE, 3);
        chosen(member, CommonMethods.formatApiCalendarDate(later), 13);
        D.step(screen, "the charges", () -> screen.findViewById(R.id.pricing_tv) != null);
        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        // The online option must be both present and shown before it is clicked.
        D.step(screen, "the payment options", () -> screen.findViewById(R.id.pay_online_ly) != null
                && screen.findViewById(R.id.pay_online_ly).isShown());

        // Online is picked first, then the centre; the static Constants.payOnlineSelected must
        // follow the last choice.
        screen.findViewById(R.id.pay_online_ly).performClick();
        screen.findViewById(R.id.pay_at_hospital_ly).performClick();

        assertFalse(Constants.payOnlineSelected);
    }

    @Test
    public void aPaymentNotificationOpensThePaymentOptionsOfItsAppointment() throws Exception {
        String member = D.signIn("tara@mail.example", "Tara Iyer");
        // The notification's PushParams are a JSON string naming the patient, the appointment and
        // the amount.
        Intent link = new Intent(Intent.ACTION_VIEW).putExtra("deeplink", "confirmed").putExtra("PushParams", new JSONObject()
                .put("patient_slug", member).put("appointment_slug", "appt-77").put("amount", "500.0")
                .put("patient_name", "Tara Iyer").put("patient_email", "tara@mail.example").toString());
        // Built from the notification intent alone, with no flow_values.
        screen = Robolectric.buildActivity(ScreenDiagnosticsActivity.class, link).setup().get();

        D.step(screen, "the payment options", () -> screen.findViewById(R.id.pay_online_ly) != null);
        assertEquals(AppointmentPaymentOptionsFragment.class, screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_appointment).getClass());
        // The appointment slug from PushParams lands in the flow values.
        assertEquals("appt-77", screen.getFlowValue("appointment_slug"));
    }

    @Test
    public void aPaymentNotificationWithoutItsDetailsStillOpensThePaymentOptions() throws Exception {
        D.signIn("una@mail.example", "Una Roy");
        // The same deeplink value, with no PushParams at all.
        screen = Robolectric.buildActivity(ScreenDiagnosticsActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("deeplink", "confirmed")).setup().get();

        D.step(screen, "the payment options", () -> screen.findViewById(R.id.pay_online_ly) != null);
    }

    @Test
    public void theChosenOrganisationIsSentWithTheRegistration() throws Exception {
        String member = D.signIn("orla@mail.example", "Orla Byrne");
        chosen(member, CommonMethods.formatApiCalendarDate(BookingsTest.tomorrow()), 42);
        // flowValues is changed on the screen itself just before submitRegistration, so the
        // registration is expected to carry what the map holds.
        screen.flowValues.put("organization", "Harbour Works");
        screen.submitRegistration();

        String[] saved = new String[1];
        // Polls the server's stored patient; a failed request, or no organization yet, just means
        // another try.
        D.waitFor("the registration", () -> {
            try {
                // optString with a null fallback gives null when the key is absent, which keeps
                // the wait going.
                return (saved[0] = new JSONObject(D.http("GET", "/__test/appointments/patient/" + member, null))
                        .optString("organization", null)) != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Harbour Works", saved[0]);
    }

    @Test
    public void theCityGivenIsSentWithTheRegistration() throws Exception {
        String member = D.signIn("cira@mail.example", "Cira Menon");
        chosen(member, CommonMethods.formatApiCalendarDate(BookingsTest.tomorrow()), 42);
        screen.flowValues.put("patient_area_or_locality", "Kothrud");
        screen.flowValues.put("patient_city", "Pune");
        screen.submitRegistration();

        JSONObject[] saved = new JSONObject[1];
        // Waits until the stored patient has a patient_slug, then checks the area and city sent
        // with it.
        D.waitFor("the registration", () -> {
            try {
                return (saved[0] = new JSONObject(D.http("GET", "/__test/appointments/patient/" + member, null))).has("patient_slug");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Kothrud", saved[0].optString("patient_area_or_locality"));
        assertEquals("Pune", saved[0].optString("patient_city"));
    }

    @Test
    public void aRegistrationTheServerRefusesShowsItsMessage() throws Exception {
        String member = D.signIn("rita@mail.example", "Rita Sen");
        chosen(member, CommonMethods.formatApiCalendarDate(BookingsTest.tomorrow()), 42);
        // the booking's reply named no patient, so the flow's patient slug is empty
        screen.flowValues.put("patient_slug", "");
        screen.submitRegistration();

        // The server's refusal message is shown to the user word for word as a toast.
        D.waitFor("the refusal", () -> "patient slug is required".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStoredVisasExpiryDateIsKeptAfterPayment() throws Exception {
        String member = D.signIn("vera@mail.example", "Vera Lind");
        // The same row map is stored in two local tables, patient and patient_id_proof, keyed by
        // patient_slug.
        HashMap<String, String> row = new HashMap<>();
        row.put("patient_slug", member);
        row.put("full_name", "Vera Lind");
        row.put("id_proof_type", "Visa");
        row.put("id_proof_issue_date", "2025-01-10");
        row.put("id_proof_expiry_date", "2027-01-09");
        Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("patient", "patient_slug", row);
        Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("patient_id_proof", "patient_slug", row);
        HashMap<String, String> flow = new HashMap<>();
        flow.put("patient_slug", member);
        // A screen opened after payment, given only the patient slug, fills the visa dates from
        // the stored ID proof.
        ScreenDiagnosticsActivity after = Robolectric.buildActivity(ScreenDiagnosticsActivity.class, new Intent()
                .putExtra("is_flow_after_payment", true).putExtra("flow_values", flow)).setup().get();

        assertEquals("2027-01-09", after.getFlowValue("visa_expiry_date"));
        assertEquals("2025-01-10", after.getFlowValue("visa_issue_date"));
    }
}
