/*
 * Walks the vaccination certificate path under Robolectric. It goes from the home screen's COVID
 * Vaccination tile to the vaccination web page, then the guidance, the mobile number screen, the
 * six-box OTP screen and the download screen. Each screen is built from the intent the previous
 * one started, so the helpers must run in order: guidanceFromTheHomeTile, then otpScreenFor, then
 * type. The OTP is read back from the server's test endpoint by the transaction id the OTP screen
 * holds. The other two tests start from a bare guidance screen to check a wrong code and an
 * unregistered mobile.
 */
package tests.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeTileAdapter;

import com.peltezo.vidalhealth.Common.Activity.VaccinationWebActivity;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.R;

import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertDownloadCertificateActivity;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGenerateOTPActivity;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGuidanceScreen;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertValidateOTPActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the vaccination certificate, from the home tile's vaccination page and the guidance through the mobile OTP to the download. */
@RunWith(RobolectricTestRunner.class)
public class VaccinationCertificateTest {

    /** The guidance, as the vaccination page opens it when the payer asks for the certificate. */
    static CertGuidanceScreen guidanceFromTheHomeTile() throws Exception {
        // Sign-in happens here rather than in a @Before, so only the test going through the home
        // tile signs in.
        K.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        // The tile list fills after setup, so the adapter must exist and have items before it is
        // searched.
        K.waitFor("the tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        // Linear search by label with no bound check, so the loop ends only by finding the tile or
        // by get failing past the last item.
        int tile = 0;
        while (!"COVID Vaccination".equals(((HomeTileAdapter) tiles.getAdapter()).items.get(tile).label)) {
            tile++;
        }
        // A view holder exists only for a laid-out position, so the list is scrolled and laid out
        // before findViewHolderForAdapterPosition, which could otherwise return null.
        tiles.scrollToPosition(tile);
        K.layout(tiles);
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        // The page is built from the intent the home screen started, so whatever the tile click
        // put on that intent reaches the page.
        VaccinationWebActivity page = Robolectric.buildActivity(VaccinationWebActivity.class, K.started(home, VaccinationWebActivity.class)).setup().get();
        // the page's link to the certificate
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "https://www.clinic_download_cowin_certificate.example/", null);
        // Calling onPageStarted on the page's own WebViewClient with that URL is what starts
        // CertGuidanceScreen, whose intent builds the returned screen.
        return Robolectric.buildActivity(CertGuidanceScreen.class, K.started(page, CertGuidanceScreen.class)).setup().get();
    }

    /** The OTP screen for the mobile number typed on the screen after the guidance. */
    static CertValidateOTPActivity otpScreenFor(CertGuidanceScreen guidance, String mobile) throws Exception {
        guidance.submitButton.performClick();
        CertGenerateOTPActivity generate = Robolectric.buildActivity(CertGenerateOTPActivity.class, K.started(guidance, CertGenerateOTPActivity.class)).setup().get();
        // Before a mobile is typed the generate button starts disabled.
        assertFalse(generate.generateOtpButton.isEnabled());
        generate.mobileInput.setText(mobile);
        generate.generateOtpButton.performClick();
        // The returned OTP screen carries the transaction id the server issued for this mobile.
        return Robolectric.buildActivity(CertValidateOTPActivity.class, K.started(generate, CertValidateOTPActivity.class)).setup().get();
    }

    /**
     * Puts one character of otp into each box in order. otp needs at least six characters, or
     * substring throws, and characters past the sixth are ignored; for example "482913" puts "4"
     * in box 1 and "3" in box 6.
     */
    static void type(CertValidateOTPActivity screen, String otp) {
        EditText[] boxes = {screen.otpBox1, screen.otpBox2, screen.otpBox3, screen.otpBox4, screen.otpBox5, screen.otpBox6};
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(otp.substring(i, i + 1));
        }
    }

    @Test
    public void theBeneficiarysCertificateIsDownloadedAfterTheMobileIsVerified() throws Exception {
        // This mobile must be one the server accepts; the unregistered-mobile test uses another.
        CertValidateOTPActivity validate = otpScreenFor(guidanceFromTheHomeTile(), "9876543210");
        // The code typed is exactly the one issued, fetched from the test endpoint by this
        // screen's transaction id.
        type(validate, K.http("GET", "/__test/checks/cowin/otp/" + validate.transactionId, null));
        assertTrue(validate.verifyButton.isEnabled());
        validate.verifyButton.performClick();

        CertDownloadCertificateActivity download = Robolectric.buildActivity(CertDownloadCertificateActivity.class,
                K.started(validate, CertDownloadCertificateActivity.class)).setup().get();
        // Write permission is granted right before the button that writes the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        download.beneficiaryInput.setText("41275836491028");
        download.downloadButton.performClick();
        K.waitFor("the download", () -> "Certificate downloaded. Please check in Downloads".equals(ShadowToast.getTextOfLatestToast()));
        // The file name must match the one the app writes, character for character.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CoWIN_CERTIDFICATE.pdf");
        // ISO-8859-1 maps each byte to one char, so the binary PDF reads without decoding errors
        // and its header and plain text can be checked as strings.
        String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("Beneficiary: Anita Kumar"));
    }

    @Test
    public void aWrongCodeClearsTheBoxesAndStaysOnTheScreen() throws Exception {
        // The guidance here is built bare, without the home tile or a sign-in, and still leads to
        // the OTP screen.
        CertValidateOTPActivity validate = otpScreenFor(Robolectric.buildActivity(CertGuidanceScreen.class).setup().get(), "9876543210");
        String otp = K.http("GET", "/__test/checks/cowin/otp/" + validate.transactionId, null);
        // Picks a code sure to differ from the issued one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(validate, otp.equals("000000") ? "111111" : "000000");
        validate.verifyButton.performClick();
        K.waitFor("the boxes cleared", () -> validate.otpBox1.getText().length() == 0 && validate.otpBox6.getText().length() == 0);
        // Only the first and last boxes are checked as cleared, and no screen is started, so the
        // user stays here.
        assertNull(shadowOf(validate).getNextStartedActivity());
    }

    @Test
    public void aMobileNotRegisteredForVaccinationGetsNoCode() throws Exception {
        CertGuidanceScreen guidance = Robolectric.buildActivity(CertGuidanceScreen.class).setup().get();
        guidance.submitButton.performClick();
        CertGenerateOTPActivity generate = Robolectric.buildActivity(CertGenerateOTPActivity.class, K.started(guidance)).setup().get();
        generate.mobileInput.setText("9000000001");
        generate.generateOtpButton.performClick();
        K.waitFor("the alert", () -> "This mobile number is not registered for vaccination".equals(K.alert()));
        assertNull(shadowOf(generate).getNextStartedActivity());
        // After the refusal, the screen's mobileNumber field is the empty string rather than the
        // typed number.
        assertEquals("", generate.mobileNumber);
    }
}
