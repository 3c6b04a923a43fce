/*
 * Walks the corporate email check against the test server. A corporate is registered by domain
 * through /__test/home/corporates, and the member enters an email on CorporateCornerActivity to
 * request a code. The code is read back from the server's test path and typed digit by digit into
 * CorporateCornerOtpActivity. Robolectric records started activities instead of launching them, so
 * each next screen is built from the intent returned by H.started. Other tests cover an unknown
 * domain, a wrong code, and reaching the benefits from the home tiles after verifying with direct
 * requests.
 */
package tests.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerActivity;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateCornerOtpActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.ListCorporateActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: a corporate email proven by its code opens the corporate's benefits. */
@RunWith(RobolectricTestRunner.class)
public class CorporateCornerTest {

    /**
     * Returns the corner screen so the caller can look for the activity that the generate tap
     * started.
     */
    private static CorporateCornerActivity askCode(String email) {
        CorporateCornerActivity corner = Robolectric.buildActivity(CorporateCornerActivity.class).setup().get();
        H.type(corner, R.id.corporate_login_email, email);
        corner.findViewById(R.id.corporate_btn_generate_otp).performClick();
        return corner;
    }

    /**
     * Puts one character into each of the six boxes. A code shorter than six characters makes
     * substring throw StringIndexOutOfBoundsException, and characters past the sixth are ignored.
     */
    private static void verify(CorporateCornerOtpActivity otp, String code) {
        int[] boxes = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4, R.id.ed5, R.id.ed6};
        for (int i = 0; i < 6; i++) {
            H.type(otp, boxes[i], code.substring(i, i + 1));
        }
        otp.findViewById(R.id.btn_verify_otp).performClick();
    }

    @Test
    public void theCodeSentToTheCorporateEmailOpensItsBenefits() throws Exception {
        // Two benefit entries are registered, which is why the list below waits for exactly two
        // rows.
        H.post("/__test/home/corporates", new JSONObject().put("name", "Zenith Labs").put("domain", "zenith.example")
                .put("icon", H.SERVER + "/icons/zenith.png")
                .put("benefits", new JSONObject().put("health_checks", "Yearly health check").put("vaccination", "Flu shots")));
        H.signIn("kabir@homepage.example", "Kabir Shah");

        Intent codeScreen = H.started(askCode("kabir@zenith.example"), CorporateCornerOtpActivity.class);
        // The code is fetched from the server's test path keyed by the email, so the test never
        // reads it from the device.
        String code = H.http("GET", "/__test/home/otp/kabir@zenith.example", null);
        CorporateCornerOtpActivity otp = Robolectric.buildActivity(CorporateCornerOtpActivity.class, codeScreen).setup().get();
        verify(otp, code);
        // Only the start of the message is matched. H.confirm then taps the positive button of
        // either an AppCompat or a platform alert dialog.
        H.waitFor("the verification", () -> H.dialogMessage() != null && H.dialogMessage().startsWith("The email id is verified"));
        H.confirm();

        ListCorporateActivity list = Robolectric.buildActivity(ListCorporateActivity.class, H.started(otp, ListCorporateActivity.class)).setup().get();
        RecyclerView benefits = list.findViewById(R.id.corporateListRecyclerView);
        H.waitFor("the benefits", () -> benefits.getChildCount() == 2);
        // The first row shows the "Yearly health check" entry.
        assertEquals("Yearly health check", ((TextView) benefits.getChildAt(0).findViewById(R.id.corprateName)).getText().toString());
        assertEquals("Zenith Labs", list.titleText.getText().toString());
    }

    @Test
    public void anEmailOfNoCorporateIsRefusedWithTheServersReason() throws Exception {
        H.signIn("tara@homepage.example", "Tara Sen");
        askCode("tara@unknown.example");
        H.waitFor("the refusal", () -> "This email does not belong to a registered corporate".equals(H.dialogMessage()));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheBoxesAreCleared() throws Exception {
        H.post("/__test/home/corporates", new JSONObject().put("name", "Orbit Foods").put("domain", "orbit.example"));
        H.signIn("mira@homepage.example", "Mira Pal");
        Intent codeScreen = H.started(askCode("mira@orbit.example"), CorporateCornerOtpActivity.class);
        String code = H.http("GET", "/__test/home/otp/mira@orbit.example", null);
        // Always picks a six-digit code that differs from the real one. If the real code is
        // "000000" it uses "111111", and otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        CorporateCornerOtpActivity otp = Robolectric.buildActivity(CorporateCornerOtpActivity.class, codeScreen).setup().get();
        verify(otp, wrong);
        H.waitFor("the refusal", () -> "OTP Verification Failed".equals(H.dialogMessage()));
        // An empty first box after the refusal shows that the boxes were cleared.
        assertEquals("", ((TextView) otp.findViewById(R.id.ed1)).getText().toString());
    }

    @Test
    public void theCorporateCornerTileOpensTheBenefitsOfAVerifiedCorporateEmail() throws Exception {
        H.post("/__test/home/corporates", new JSONObject().put("name", "Quill Press").put("domain", "quill.example"));
        H.signIn("ojas@homepage.example", "Ojas Bhat");
        String email = new JSONObject().put("email", "ojas@quill.example").toString();
        // These requests verify the email directly against the server instead of through the
        // screens. The validation call carries the member's authorization.
        H.request("POST", H.SERVER + "/api/hospital-app/corporate_corner/generate_otp_for_corporate_email/", email, null);
        H.request("POST", H.SERVER + "/api/hospital-app/corporate_corner/email_validation/", new JSONObject(email)
                .put("otp", H.http("GET", "/__test/home/otp/ojas@quill.example", null)).toString(), AppUtils.getAuthorization());
        // commit() writes synchronously, so the value is stored before HomeActivity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("autoLogin", true).commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        H.waitFor("the tiles", () -> tiles.getChildCount() > 0);
        // The test expects the first tile to be the corporate corner tile and, with the email
        // already verified, to open ListCorporateActivity directly.
        tiles.getChildAt(0).performClick();
        H.started(home, ListCorporateActivity.class);
    }
}
