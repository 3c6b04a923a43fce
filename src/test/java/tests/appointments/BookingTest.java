package tests.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import app.ui.appointment.AppointmentPaymentFragment2;
import app.ui.appointment.OtpConfirmFragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: booking a hospital appointment, paid at the hospital, confirmed with the OTP. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    ScreenAppointmentNew screen;

    /** Doctor, date, slot and patient as the earlier steps of the booking leave them. */
    @Before
    public void chooseDoctorSlotAndPatient() throws Exception {
        A.signIn("apt-member");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
        A.loginPref(CommonMethods.PREF_PAYMENT_OPTION_PAY_AT_HOSPITAL, true);
        AppointmentPaymentFragment2.flowState = 0;
        HashMap<String, String> flow = new HashMap<>();
        flow.put("hospital_branch_slug", "city-hospital-andheri");
        flow.put("specialist_type_slug", "cardiology");
        flow.put("doctor_slug", "dr-meera-rao");
        flow.put("doctor_name", "Dr Meera Rao");
        flow.put("appointment_date", "2030-03-04");
        flow.put("appointment_slots", "10:30:00");
        flow.put("patient_slug", "apt-member-self");
        flow.put("mobile", "9876500011");
        flow.put("email", "member@example.com");
        flow.put("full_name", "Asha Member");
        flow.put("fv_appointment_amount ", "500");
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("START_FRAGMENT_INDEX", 45)
                .putExtra("flow_values", flow);
        screen = Robolectric.buildActivity(ScreenAppointmentNew.class, start).setup().get();
        A.waitFor("the payment options", () -> screen.findViewById(R.id.pay_at_hospital_ly) != null);
    }

    @Test
    public void payingAtTheHospitalBooksTheSlotWithTheOtp() throws Exception {
        screen.findViewById(R.id.pay_at_hospital_ly).performClick();
        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        A.waitFor("the OTP step", () -> screen.findViewById(R.id.opt_et) != null);
        String otp = A.otp("apt-member");

        ((EditText) screen.findViewById(R.id.opt_et)).setText(otp);
        screen.findViewById(R.id.button_arrow_ly).performClick();

        A.waitFor("the booked appointment", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenAppointmentNew.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getBooleanExtra("is_flow_after_payment", false));
        String slug = ((HashMap<String, String>) confirm.getSerializableExtra("flow_values")).get("appointment_slug");
        JSONObject booked = A.appointment(slug);
        assertEquals("dr-meera-rao", booked.getString("specialist_slug"));
        assertEquals("2030-03-04 10:30:00", booked.getString("scheduled_start_time"));
        assertEquals("center", booked.getString("payment_type"));
        assertEquals("unpaid", booked.getString("payment_status"));
    }

    @Test
    public void aWrongOtpIsRefusedAndNothingIsBooked() throws Exception {
        screen.findViewById(R.id.pay_at_hospital_ly).performClick();
        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        A.waitFor("the OTP step", () -> screen.findViewById(R.id.opt_et) != null);
        String otp = A.otp("apt-member");
        String wrong = otp.equals("111111") ? "222222" : "111111";

        ((EditText) screen.findViewById(R.id.opt_et)).setText(wrong);
        screen.findViewById(R.id.button_arrow_ly).performClick();

        A.waitFor("the refusal", () -> "The OTP is not valid. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_appointment) instanceof OtpConfirmFragment);
    }
}
