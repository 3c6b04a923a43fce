/*
 * Robolectric tests that drive the booking screen through its fragment steps against the test
 * server. The @Before method creates a new member and a uniquely named doctor with one free slot
 * tomorrow, and it seeds the local patient row and location preferences. It then walks through
 * search, speciality, date, slot, patient and charges until the payment options show, so every
 * test starts at the payment choice. step() and choose() both read whatever fragment sits in
 * R.id.fragment_appointment. Each test follows the intents one activity starts, builds the next
 * activity from them, and checks the server's stored appointment by its slug.
 */
package tests.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.appointment.AppointmentConfirmFragment;
import app.ui.appointment.AppointmentPaymentFragment;
import app.ui.appointment.AppointmentPaymentOptionsFragment;
import app.ui.appointment.OtpConfirmFragment;

import app.util.AppUtils;

import com.payu.india.Model.PaymentParams;
import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.payu.PayUBaseActivity;
import com.peltezo.vidalhealth.Common.payu.PaymentCardActivity;
import com.peltezo.vidalhealth.Common.payu.PaymentsActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1: booking a hospital appointment from the start of the booking screen (as the home tile
 * opens it): search by doctor, speciality, date, the doctor's free time at the nearest branch,
 * the member as patient, the charges, paid at the hospital, confirmed with the OTP, or paid online
 * through PayU's screens; a patient without a date of birth is asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * The booking activity under test. Tests that reach the confirmation replace it with a screen
     * built from the confirm intent, so step() then reads the new one.
     */
    ScreenAppointmentNew screen;
    /**
     * The server id of the member made in setup. It is also the key for reading the OTP sent to
     * them.
     */
    String member;
    /**
     * Made unique with nanoTime, so a doctor of the same name left by an earlier test cannot be
     * booked by mistake.
     */
    String doctor;
    /**
     * Tomorrow as yyyy-MM-dd, the only day the doctor has a slot. It is also the date part of the
     * expected start time.
     */
    String tomorrow;
    /**
     * Gives the running test's name, which setup reads to decide whether the member gets a date of
     * birth.
     */
    @Rule
    public TestName test = new TestName();

    /** The view of the booking step shown now. */
    View step() {
        // Idles the main looper first, so pending fragment transactions and posted work finish
        // before the top fragment is read. Returns null while no fragment is attached or its view
        // is not yet made.
        ShadowLooper.idleMainLooper();
        Fragment top = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment);
        return top == null ? null : top.getView();
    }

    /** Taps the row of the step's list that shows the text. */
    void choose(String row) throws Exception {
        // Waits until some view in the step shows the text before searching the list, so a step
        // that is still loading does not fail the search.
        A.waitFor("the row " + row, () -> step() != null && A.text(step(), row) != null);
        ListView list = step().findViewById(R.id.appointment_content_lv);
        // Builds each row's view from the adapter instead of reading the list's children, so rows
        // that are not laid out still count. The first row showing the text is clicked, with its
        // index as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (A.text(v, row) != null) {
                list.performItemClick(v, i, i);
                return;
            }
        }
        // No row matched even after the wait, so the step offers no such choice.
        throw new AssertionError("no row " + row);
    }

    /** Doctor, date, slot, patient and charges chosen through the booking screen's steps. */
    @Before
    public void chooseDoctorSlotAndPatient() throws Exception {
        // nanoTime in the email makes each test's member new on the shared server.
        JSONObject account = new JSONObject().put("email", "apt-member-" + System.nanoTime() + "@example.com")
                .put("full_name", "Asha Member").put("gender", "F");
        // Only the test whose name starts with aPatientWithoutADateOfBirth gets a member without
        // dob. Renaming that test would quietly give it a date of birth again.
        if (!test.getMethodName().startsWith("aPatientWithoutADateOfBirth")) {
            account.put("dob", "1988-06-21");
        }
        member = new JSONObject(A.http("POST", "/__test/login/users", account.toString())).getString("id");
        A.signIn(member);
        tests.support.AppState.startProviders();
        // Grants the SMS and fine-location permissions up front, before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
        // Both payment options are switched on in the login preferences, so the options step can
        // offer each of them.
        A.loginPref(CommonMethods.PREF_PAYMENT_OPTION_PAY_AT_HOSPITAL, true);
        A.loginPref(CommonMethods.PREF_PAYMENT_OPTION_ONLINE, true);
        // flowState is static, so it is reset here. A value left by an earlier test would
        // otherwise carry into this one.
        AppointmentPaymentOptionsFragment.flowState = 0;
        // the member's own profile as the sync stored it, and where the phone is as the location step saved it
        HashMap<String, String> self = new HashMap<>();
        self.put("patient_slug", member);
        self.put("full_name", "Asha Member");
        self.put("mobile", "9876500011");
        self.put("email", "member@example.com");
        self.put("default_profile", "true");
        // The row is upserted on patient_slug, so this member's own profile is the patient row in
        // the local table.
        Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("patient", "patient_slug", self);
        AppUtils.savePreference("USER_LOCATION_STATUS", "true");
        AppUtils.savePreference("USER_LOCATION_ADDRESS", "Andheri East, Mumbai");
        AppUtils.savePreference("USER_LOCATION_LAT", "19.1136");
        AppUtils.savePreference("USER_LOCATION_LONG", "72.8697");
        // the hospital and its cardiologist, free tomorrow at 10:30
        doctor = "dr-meera-rao-" + System.nanoTime();
        // 86_400_000 ms is 24 hours, so adding it to now gives tomorrow's date in the default time
        // zone.
        tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86_400_000L));
        A.http("POST", "/__test/appointments/branch", new JSONObject().put("hospital_branch_slug", "city-hospital-andheri")
                .put("name", "City Hospital Andheri").put("address", "Andheri East").put("city", "Mumbai")
                .put("pincode", "400069").put("lat_long", "19.1197,72.8468").toString());
        // The slots map has tomorrow's date as its key and one time, 10:30:00, as its value. The
        // slot step shows that time as 10:30 AM.
        A.http("POST", "/__test/appointments/doctor", new JSONObject().put("specialist_slug", doctor)
                .put("specialist_name", "Dr Meera Rao").put("specialist_type_slug", "cardiology").put("specialist_type", "Cardiology")
                .put("hospital_branch_slug", "city-hospital-andheri").put("hospital_branch_name", "City Hospital Andheri")
                .put("is_integrated", "1").put("appointment_rate", "500")
                .put("slots", new JSONObject().put(tomorrow, new JSONArray().put("10:30:00"))).toString());

        screen = Robolectric.buildActivity(ScreenAppointmentNew.class, new Intent()).setup().get();
        // Opens the doctor search. Each choose call below waits for its row and taps it: No, then
        // Cardiology, then Tomorrow.
        step().findViewById(R.id.search_doctor_ly).performClick();
        choose("No");
        choose("Cardiology");
        choose("Tomorrow");
        A.waitFor("the doctor's free time", () -> A.text(step(), "10:30 AM") != null);
        // this test's doctor is listed last (earlier tests' doctors of the same name may be free too)
        RecyclerView doctors = step().findViewById(R.id.doctor_list_rv);
        View chip = null;
        // chip is overwritten at each match, so after the loop it holds the 10:30 AM view of the
        // last doctor listed. A.text is called twice: once to test for a match and once to keep
        // it.
        for (int i = 0; i < doctors.getChildCount(); i++) {
            chip = A.text(doctors.getChildAt(i), "10:30 AM") != null ? A.text(doctors.getChildAt(i), "10:30 AM") : chip;
        }
        // The match is the inner text view. Climbing parents up to choice_item_parent_ly reaches
        // the chip layout that is clicked.
        while (chip.getId() != R.id.choice_item_parent_ly) {
            chip = (View) chip.getParent();
        }
        chip.performClick();
        A.waitFor("whom it is for", () -> A.text(step(), "Asha Member") != null);
        ListView patients = step().findViewById(R.id.appointment_content_lv);
        // Row 0's view is built and clicked directly, not through performItemClick.
        patients.getAdapter().getView(0, null, patients).performClick();
        // Waits until the top fragment is the payment step and its totalPayable string is 500.0,
        // which is the doctor's appointment_rate of 500 as the fragment holds it.
        A.waitFor("the charges", () -> step() != null && screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment)
                instanceof AppointmentPaymentFragment && "500.0".equals(((AppointmentPaymentFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_appointment)).totalPayable));
        step().findViewById(R.id.bottom_btn_proceed).performClick();
        // Setup ends once the pay-at-hospital view exists, so every test starts at the payment
        // choice.
        A.waitFor("the payment options", () -> screen.findViewById(R.id.pay_at_hospital_ly) != null);
    }

    @Test
    public void payingAtTheHospitalBooksTheSlotWithTheOtp() throws Exception {
        // Picks paying at the hospital, then proceeds to the OTP step.
        screen.findViewById(R.id.pay_at_hospital_ly).performClick();
        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        A.waitFor("the OTP step", () -> screen.findViewById(R.id.opt_et) != null);
        // Reads the code the server sent this member, polling until a six-digit code is there.
        String otp = A.otp(member);

        ((EditText) screen.findViewById(R.id.opt_et)).setText(otp);
        screen.findViewById(R.id.button_arrow_ly).performClick();

        // After booking, the screen starts the booking screen again. The test checks that the new
        // intent is flagged as the flow after payment and carries flow_values.
        Intent confirm = A.started(screen, ScreenAppointmentNew.class);
        assertTrue(confirm.getBooleanExtra("is_flow_after_payment", false));
        // flow_values is a serializable HashMap. Its appointment_slug is the key for the server's
        // record.
        String slug = ((HashMap<String, String>) confirm.getSerializableExtra("flow_values")).get("appointment_slug");
        JSONObject booked = A.appointment(slug);
        assertEquals(doctor, booked.getString("specialist_slug"));
        // The server keeps the full start as the date plus 10:30:00.
        assertEquals(tomorrow + " 10:30:00", booked.getString("scheduled_start_time"));
        assertEquals("center", booked.getString("payment_type"));
        assertEquals("unpaid", booked.getString("payment_status"));
        // A new screen is built from the confirm intent to check that the confirmation step opens
        // with the hospital notice.
        screen = Robolectric.buildActivity(ScreenAppointmentNew.class, confirm).setup().get();
        A.waitFor("the confirmation", () -> step() != null);
        AppointmentConfirmFragment shown = (AppointmentConfirmFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment);
        assertEquals("Please reach the hospital 10 mins before your scheduled time.", shown.notificationView.getText().toString());
    }

    @Test
    public void anOnlinePaymentThatPayUTakesEndsWithTheBookingConfirmed() throws Exception {
        screen.findViewById(R.id.pay_online_ly).performClick();
        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        // The online choice starts the payment gateway's base screen. Its intent carries the
        // payment_params parcelable read further down.
        Intent toPayU = A.started(screen, PayUBaseActivity.class);
        PayUBaseActivity payU = Robolectric.buildActivity(PayUBaseActivity.class, toPayU).setup().get();
        // Each gateway screen is built from the intent the previous one started, in order: base,
        // card list, then payment.
        PaymentCardActivity methods = Robolectric.buildActivity(PaymentCardActivity.class,
                A.started(payU, PaymentCardActivity.class)).setup().get();
        ListView cards = methods.findViewById(R.id.list_view_user_card);
        // The last row of the card list is tapped. This opens a dialog with card fields, which are
        // filled below, and storing the card is switched off.
        cards.getAdapter().getView(cards.getAdapter().getCount() - 1, null, cards).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        ((EditText) card.findViewById(R.id.card_name_et)).setText("Asha Member");
        ((EditText) card.findViewById(R.id.card_number_et)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.card_month_et)).setText("12");
        ((EditText) card.findViewById(R.id.card_year_et)).setText("30");
        ((EditText) card.findViewById(R.id.card_cvv_et)).setText("123");
        ((CheckBox) card.findViewById(R.id.storecard)).setChecked(false);
        card.findViewById(R.id.make_payment).performClick();
        PaymentsActivity payment = Robolectric.buildActivity(PaymentsActivity.class, A.started(methods, PaymentsActivity.class)).setup().get();

        // PayU takes the payment (the test's own call), then the web view posts to PayU and is sent back
        PaymentParams params = toPayU.getParcelableExtra("payment_params");
        // The server is told the transaction with this id, taken from the payment params, is paid
        // before the payment page is posted.
        A.http("POST", "/__test/checks/payu/paid/" + params.getTxnId(), "");
        assertEquals("<html><body><p>Payment received</p></body></html>",
                A.http("POST", payment.paymentUrl + "?" + payment.payuConfig.getData(), null));
        // Calls onPageStarted with the success URL, so the web view client acts on the gateway's
        // redirect back to the app.
        shadowOf(payment.webView).getWebViewClient().onPageStarted(payment.webView, params.getSurl(), null);

        Intent confirm = A.started(payment, ScreenAppointmentNew.class);
        String slug = ((HashMap<String, String>) confirm.getSerializableExtra("flow_values")).get("appointment_slug");
        // The same slug now reads as paid on the server, not as unpaid as in the hospital case.
        assertEquals("paid", A.appointment(slug).getString("payment_status"));
        screen = Robolectric.buildActivity(ScreenAppointmentNew.class, confirm).setup().get();
        A.waitFor("the confirmation", () -> step() != null);
        AppointmentConfirmFragment shown = (AppointmentConfirmFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment);
        // The thank-you text shows the amount as 500.0, the same string as totalPayable.
        assertEquals("Thank you for your payment of Rs.500.0.", shown.notificationView.getText().toString());
    }

    @Test
    public void payingAtTheHospitalAfterChoosingOnlineIsMarkedAtTheHospital() throws Exception {
        screen.findViewById(R.id.pay_online_ly).performClick();
        // Picks online first and then at the hospital. The static payAtHospital flag must follow
        // the last choice.
        screen.findViewById(R.id.pay_at_hospital_ly).performClick();

        assertTrue(Constants.payAtHospital);
    }

    @Test
    public void aWrongOtpIsRefusedAndNothingIsBooked() throws Exception {
        screen.findViewById(R.id.pay_at_hospital_ly).performClick();
        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        A.waitFor("the OTP step", () -> screen.findViewById(R.id.opt_et) != null);
        String otp = A.otp(member);
        // Picks a six-digit code that differs from the real one: 111111, unless the real code is
        // 111111, in which case 222222.
        String wrong = otp.equals("111111") ? "222222" : "111111";

        ((EditText) screen.findViewById(R.id.opt_et)).setText(wrong);
        screen.findViewById(R.id.button_arrow_ly).performClick();

        A.waitFor("the refusal", () -> "The OTP is not valid. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays on the OTP step, and no confirm intent is checked.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment) instanceof OtpConfirmFragment);
    }

    @Test
    public void aPatientWithoutADateOfBirthIsAskedForItAndThenBooked() throws Exception {
        screen.findViewById(R.id.pay_at_hospital_ly).performClick();
        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        A.waitFor("the OTP step", () -> screen.findViewById(R.id.opt_et) != null);
        ((EditText) screen.findViewById(R.id.opt_et)).setText(A.otp(member));
        screen.findViewById(R.id.button_arrow_ly).performClick();

        // For a member with no dob, the screen starts the extra-details activity instead of
        // restarting itself for the confirmation.
        Intent ask = A.started(screen, AdditionDataActivity.class);
        // status_message is itself a JSON string inside AdditionalData, so it is parsed twice. The
        // test expects dob to be 0 and first_name to be 1.
        JSONObject needed = new JSONObject(new JSONObject(ask.getStringExtra("AdditionalData")).getString("status_message"));
        assertEquals("0", needed.getString("dob"));
        assertEquals("1", needed.getString("first_name"));
        AdditionDataActivity details = Robolectric.buildActivity(AdditionDataActivity.class, ask).setup().get();
        details.findViewById(R.id.dob_ly).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 is the sixth month.
        picker.updateDate(1988, 5, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the picked date reaches the details screen before it proceeds.
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.bottom_btn_proceed).performClick();
        // The two activities are built separately, so the details screen's result code and intent
        // are handed to the fragment by hand, with request code 1.
        screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment)
                .onActivityResult(1, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        Intent confirm = A.started(screen, ScreenAppointmentNew.class);
        String slug = ((HashMap<String, String>) confirm.getSerializableExtra("flow_values")).get("appointment_slug");
        assertEquals(doctor, A.appointment(slug).getString("specialist_slug"));
        // booked with the OTP the member typed, which the booking uses up
        assertTrue(A.http("GET", "/__test/appointments/otp/" + member, null).contains("no OTP sent"));
    }

    @Test
    public void aPaymentNotificationOpensThePaymentOptionsOfItsAppointment() throws Exception {
        // A deeplink of confirmed, with PushParams as a JSON string, opens the screen at the
        // payment options. The slug appt-77 is checked only in flowValues, not on the server.
        Intent link = new Intent().putExtra("deeplink", "confirmed").putExtra("PushParams", new JSONObject()
                .put("patient_slug", member).put("appointment_slug", "appt-77").put("amount", "500.0")
                .put("patient_name", "Asha Member").put("patient_email", "member@example.com").toString());
        ScreenAppointmentNew linked = Robolectric.buildActivity(ScreenAppointmentNew.class, link).setup().get();

        A.waitFor("the payment options", () -> linked.findViewById(R.id.pay_at_hospital_ly) != null);
        assertTrue(linked.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment) instanceof AppointmentPaymentOptionsFragment);
        assertEquals("appt-77", linked.flowValues.get("appointment_slug"));
    }

    @Test
    public void aPaymentNotificationWithoutItsDetailsStillOpensThePaymentOptions() throws Exception {
        // No PushParams at all: the screen must still reach the payment options.
        ScreenAppointmentNew linked = Robolectric.buildActivity(ScreenAppointmentNew.class,
                new Intent().putExtra("deeplink", "confirmed")).setup().get();

        A.waitFor("the payment options", () -> linked.findViewById(R.id.pay_at_hospital_ly) != null);
    }
}
