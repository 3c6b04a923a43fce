/*
 * Checks the OTP screen that booking opens for an unverified mobile number, under Robolectric. The
 * setup signs in a fresh member and lets the profile-selection screen start
 * SignUpVerifyOTPMobileGarvavo. It then builds that screen from the started intent and waits until
 * the server holds a six-digit code. Each test types a code into the six boxes through type() and
 * presses the verify button.
 */
package tests.teleconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileSelectGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SignUpVerifyOTPMobileGarvavo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: booking asks for the mobile number to be verified with the OTP the server sent. */
@RunWith(RobolectricTestRunner.class)
public class MobileVerificationTest {
    /**
     * The six OTP boxes in entry order; type() fills them by index, one digit each.
     */
    private static final int[] BOXES = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
    /**
     * Static, so it counts setups across the whole run; each test therefore signs in as a new
     * member, e.g. tc-verifier1 and then tc-verifier2.
     */
    private static int visits;
    private SignUpVerifyOTPMobileGarvavo screen;
    private String user;

    /** Booking: the profile screen finds the number unverified and opens the OTP screen. */
    @Before
    public void bookingAsksForTheOtp() throws Exception {
        // a member whose number nobody verified yet
        user = "tc-verifier" + (++visits);
        Tc.signIn(user);
        NewConsultationProfileSelectGarvavo select = Robolectric.buildActivity(NewConsultationProfileSelectGarvavo.class).setup().get();
        Intent verify = Tc.started(select, SignUpVerifyOTPMobileGarvavo.class);
        // The extra marks that the OTP screen was opened from consultation booking.
        assertTrue(verify.getBooleanExtra("isfromcreateconsultation", false));
        screen = Robolectric.buildActivity(SignUpVerifyOTPMobileGarvavo.class, verify).setup().get();
        Tc.waitFor("the OTP to be sent", () -> {
            try {
                // The code must be exactly six digits, one for each box.
                return Tc.http("GET", "/__test/teleconsult/otp/" + user, null, null).matches("\\d{6}");
            } catch (Exception e) {
                return false;
            }
        });
    }

    private void type(String code) {
        for (int i = 0; i < 6; i++) {
            EditText box = screen.findViewById(BOXES[i]);
            box.requestFocus();
            // Focus is set on the view and also recorded in the shadow activity, so the screen
            // sees each box as the current one while its digit is typed.
            org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(box);
            // code needs at least six characters, or substring throws.
            box.setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void theSentCodeVerifiesTheNumber() throws Exception {
        type(Tc.http("GET", "/__test/teleconsult/otp/" + user, null, null));
        // After six digits are entered, the verify button must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.footerbtn2).getVisibility());

        screen.findViewById(R.id.footerbtn2).performClick();

        // Verification shows up as the is_optverified preference reading true.
        Tc.waitFor("the verification", () -> "true".equals(AppUtils.getPreference("is_optverified")));
    }

    @Test
    public void aWrongCodeClearsTheBoxesAndVerifiesNothing() throws Exception {
        String sent = Tc.http("GET", "/__test/teleconsult/otp/" + user, null, null);
        // The wrong code is chosen so it cannot match: when the sent code starts with 9, 000000
        // differs from it in the first digit, and otherwise 999999 does.
        type(sent.startsWith("9") ? "000000" : "999999");

        screen.findViewById(R.id.footerbtn2).performClick();

        Tc.waitFor("the boxes to clear", () -> ((EditText) screen.findViewById(R.id.et1)).getText().length() == 0);
        // With the boxes cleared, the verify button is hidden again, and the preference must not
        // read true.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.footerbtn2).getVisibility());
        assertFalse("true".equals(AppUtils.getPreference("is_optverified")));
    }
}
