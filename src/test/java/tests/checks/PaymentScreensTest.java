/*
 * Exercises the PayU payment screens of both the health check package and the shared Common
 * package, with a new card, a saved card and a cancelled payment. A booking awaiting payment comes
 * either from HealthCheckBookingTest's flow or straight from the API through bookAwaitingPayment,
 * and its slug field is what the helpers read. toPayU builds the intent the charges screen would
 * pass, methods walks from PayU's first screen to the card screen, and pay makes the web view's
 * two requests. PayU answers with success only when the test first marked the transaction paid on
 * the test server; otherwise it answers with failure.
 */
package tests.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSuccessfulActivity;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;
import com.peltezo.vidalhealth.R;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the payment screens of both packages against PayU: new card, saved cards (netbanking: the booking test). */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {
    /**
     * Slug of the booking under test. It is set by bookAwaitingPayment or from the consultation_id
     * extra, and toPayU and K.booking need it set first.
     */
    String slug;

    /** A dependent's check booked and awaiting payment, as the charges screen leaves it. */
    void bookAwaitingPayment() throws Exception {
        // Seeds the server and signs in, so the API call below carries a token.
        K.signIn();
        JSONObject centre = new JSONObject().put("corporate_id", "ACME-CORP")
                .put("corp_health_checks_package_slug", "exec-health").put("corp_health_checks_branch_slug", "sunrise-andheri")
                .put("patient_slugs", new JSONArray().put("ravi-kumar-spouse")).put("date", LocalDate.now().plusDays(2).toString());
        // Books the spouse at the Andheri centre two days ahead with no home items. The reply's
        // appointment_slug names the booking.
        slug = K.api("/api/hospital-app/healthchecks/create_healthchecks_appointment/", new JSONObject()
                .put("patient_slug", K.EMPLOYEE).put("at_center", new JSONArray().put(centre)).put("at_home", new JSONArray()))
                .getString("appointment_slug");
    }

    /**
     * What the charges screen hands to PayU's first screen for this booking, in the form in which
     * the consultation, appointment and diagnostics payments start the common PayU screens.
     */
    Intent toPayU(Class<? extends Activity> screen) throws Exception {
        // The server returns the transaction id, the return URLs, the user credentials and the
        // hashes for this booking. The amount 2400.0 is the spouse's charge at that centre.
        JSONObject hash = K.api("/api/hospital-app/healthchecks/appointment_payment_payuhash/", new JSONObject()
                .put("appointment_slug", slug).put("patient_slug", K.EMPLOYEE).put("product_info", "Health Checks Appointment")
                .put("first_name", "Ravi Kumar").put("email", "ravi.kumar@acme.example").put("amount", "2400.0"));
        PaymentParams params = new PaymentParams();
        params.setKey("YOUR_PAYU_MERCHANT_KEY");
        params.setAmount("2400.0");
        params.setProductInfo("Health Checks Appointment");
        params.setFirstName("Ravi Kumar");
        params.setEmail("ravi.kumar@acme.example");
        params.setTxnId(hash.getString("txn_id"));
        params.setSurl(hash.getString("surl"));
        params.setFurl(hash.getString("furl"));
        params.setUserCredentials(hash.getString("user_credentials"));
        PayuHashes hashes = new PayuHashes();
        hashes.setPaymentHash(hash.getString("payment_hash"));
        hashes.setPaymentRelatedDetailsForMobileSdkHash(hash.getString("payment_related_details_for_mobile_sdk_hash"));
        hashes.setDeleteCardHash(hash.getString("delete_user_card_hash"));
        hashes.setStoredCardsHash(hash.getString("get_user_cards_hash"));
        // Uses the extra keys that the charges screen uses. consultation_id carries the booking
        // slug on to the payment screens.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("payment_params", params)
                .putExtra("payu_hashes", hashes).putExtra("payuConfig", new PayuConfig()).putExtra("consultation_id", slug);
    }

    /** PayU's first screen fetches the payer's options and opens the choice of payment. */
    static <T extends Activity> T methods(Intent toPayU, Class<? extends Activity> base, Class<T> cards) throws Exception {
        // PayU's first screen is built from the intent, and the card screen is built from the
        // intent it starts.
        Activity payU = Robolectric.buildActivity(base, toPayU).setup().get();
        return Robolectric.buildActivity(cards, K.started(payU)).setup().get();
    }

    /** The web view's part: the post to PayU, and the page PayU sends the payer back to. */
    static String pay(String url, PayuConfig config) throws Exception {
        // PayU answers the post with a redirect to the merchant page. Fetching that page is when
        // the booking's status changes, and its URL is returned for the web view step.
        String back = K.http("POST", url, config.getData());
        K.http("GET", back, null);
        return back;
    }

    static void payWithNewCard(ListView cards, boolean save) {
        // The last row of the card list opens the new-card form, whatever saved cards come before
        // it.
        cards.getAdapter().getView(cards.getAdapter().getCount() - 1, null, cards).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.card_name_et)).setText("Ravi Kumar");
        ((EditText) form.findViewById(R.id.card_number_et)).setText("4111111111111111");
        ((EditText) form.findViewById(R.id.card_month_et)).setText("12");
        ((EditText) form.findViewById(R.id.card_year_et)).setText("30");
        ((EditText) form.findViewById(R.id.card_cvv_et)).setText("123");
        ((CheckBox) form.findViewById(R.id.storecard)).setChecked(save);
        // The storecard box, set from save, decides whether the card is stored. Make payment then
        // starts the payment screen.
        form.findViewById(R.id.make_payment).performClick();
    }

    @Test
    public void anUnpaidNewCardPaymentShowsTheFailureAndTheCardIsSavedForNextTime() throws Exception {
        PaymentSummary summary = HealthCheckBookingTest.chooseCentreCheckFor("Anita Kumar");
        K.waitFor("the charges", () -> summary.totalAmountView.getText().toString().equals("₹2400.0"));
        summary.payNowButton.performClick();
        Intent toPayU = K.started(summary);
        slug = toPayU.getStringExtra("consultation_id");
        com.peltezo.vidalhealth.HealthChecks.payu.PaymentCardActivity methods = methods(toPayU,
                com.peltezo.vidalhealth.HealthChecks.payu.PayUBaseActivity.class,
                com.peltezo.vidalhealth.HealthChecks.payu.PaymentCardActivity.class);
        // The card screen shows the same ₹2400.0 as the charges screen.
        assertEquals("₹2400.0", ((TextView) methods.findViewById(R.id.text_view_amount)).getText().toString());
        methods.findViewById(R.id.creditCard).performClick();
        payWithNewCard(methods.findViewById(R.id.list_view_user_card), true);

        com.peltezo.vidalhealth.HealthChecks.payu.PaymentsActivity payment = Robolectric.buildActivity(
                com.peltezo.vidalhealth.HealthChecks.payu.PaymentsActivity.class, K.started(methods)).setup().get();
        // No paid marker was posted for this transaction, so PayU sends the payer to the failure
        // page.
        String back = pay(payment.paymentUrl, payment.payuConfig);
        assertTrue(back, back.contains("/payu/failure/"));
        shadowOf(payment.webView).getWebViewClient().onPageStarted(payment.webView, back, null);
        PaymentSuccessfulActivity result = Robolectric.buildActivity(PaymentSuccessfulActivity.class, K.started(payment)).setup().get();
        assertEquals(View.VISIBLE, result.failureLayout.getVisibility());
        assertEquals(View.GONE, result.successLayout.getVisibility());
        // The failed return leaves the booking as payment_failed.
        assertEquals("payment_failed", K.booking(slug).getString("status"));

        // Paying again from the same charges screen lists the card stored by the failed attempt.
        summary.payNowButton.performClick();
        com.peltezo.vidalhealth.HealthChecks.payu.PaymentCardActivity again = methods(K.started(summary),
                com.peltezo.vidalhealth.HealthChecks.payu.PayUBaseActivity.class,
                com.peltezo.vidalhealth.HealthChecks.payu.PaymentCardActivity.class);
        ListView cards = again.findViewById(R.id.list_view_user_card);
        // Two rows: the saved card and the new-card row.
        assertEquals(2, cards.getAdapter().getCount());
        // The masked number keeps the first six and last four of the sixteen digits and hides the
        // middle six.
        assertEquals("411111XXXXXX1111", ((TextView) cards.getAdapter().getView(0, null, cards)
                .findViewById(R.id.text_view_card_number)).getText().toString());
    }

    @Test
    public void aSavedCardPaysWithItsCvvAndCanBeDeleted() throws Exception {
        bookAwaitingPayment();
        Class<com.peltezo.vidalhealth.Common.payu.PayUBaseActivity> base = com.peltezo.vidalhealth.Common.payu.PayUBaseActivity.class;
        Class<com.peltezo.vidalhealth.Common.payu.PaymentCardActivity> screen = com.peltezo.vidalhealth.Common.payu.PaymentCardActivity.class;
        // This first payment is never marked paid; it only serves to store the card.
        com.peltezo.vidalhealth.Common.payu.PaymentCardActivity first = methods(toPayU(base), base, screen);
        payWithNewCard(first.findViewById(R.id.list_view_user_card), true);
        com.peltezo.vidalhealth.Common.payu.PaymentsActivity firstPayment = Robolectric.buildActivity(
                com.peltezo.vidalhealth.Common.payu.PaymentsActivity.class, K.started(first)).setup().get();
        pay(firstPayment.paymentUrl, firstPayment.payuConfig);

        // A fresh hash request, and a fresh card screen, for the second attempt.
        com.peltezo.vidalhealth.Common.payu.PaymentCardActivity methods = methods(toPayU(base), base, screen);
        ListView cards = methods.findViewById(R.id.list_view_user_card);
        View saved = cards.getAdapter().getView(0, null, cards);
        // Tapping the saved card's row opens a CVV dialog for that card.
        saved.findViewById(R.id.linear_layout_row).performClick();
        Dialog cvv = ShadowDialog.getLatestDialog();
        assertEquals("411111XXXXXX1111", ((TextView) cvv.findViewById(R.id.card_number)).getText().toString());
        ((EditText) cvv.findViewById(R.id.cvv)).setText("123");
        cvv.findViewById(R.id.make_payment).performClick();
        com.peltezo.vidalhealth.Common.payu.PaymentsActivity payment = Robolectric.buildActivity(
                com.peltezo.vidalhealth.Common.payu.PaymentsActivity.class, K.started(methods)).setup().get();
        // Paying with a saved card sends its store_card_token in the post data.
        assertTrue(payment.payuConfig.getData().contains("store_card_token="));
        K.http("POST", "/__test/checks/payu/paid/" + K.booking(slug).getString("txn_id"), "");
        assertTrue(pay(payment.paymentUrl, payment.payuConfig).contains("/payu/success/"));
        assertEquals("paid", K.booking(slug).getString("status"));

        // The trash icon on the saved row deletes the card, which leaves only the new-card row.
        saved.findViewById(R.id.image_view_card_trash).performClick();
        K.waitFor("the card list without the card", () -> cards.getAdapter().getCount() == 1);
    }

    /** The payment screen opened without a consultation id, after PayU returns to its cancel page. */
    static Intent afterCancel(Class<? extends Activity> screen) {
        // The config holds only a txnid, and the intent carries no consultation_id extra.
        PayuConfig config = new PayuConfig();
        config.setData("txnid=HCTXN1");
        Activity payment = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("payuConfig", config)).setup().get();
        WebView web = payment.findViewById(R.id.webview);
        // Reports the cancel page for that same txnid to the web view client.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                "https://api.example:7744/api/hospital-app/healthchecks/appointment_payment/payu/cancelled/HCTXN1/", null);
        // Null when the screen started nothing, which the callers' assertNotNull catches.
        return shadowOf(payment).getNextStartedActivity();
    }

    @Test
    public void aCheckPaymentCancelledWithoutAConsultationIdShowsTheFailure() throws Exception {
        Intent result = afterCancel(com.peltezo.vidalhealth.HealthChecks.payu.PaymentsActivity.class);
        assertNotNull(result);
        assertEquals(PaymentSuccessfulActivity.class.getName(), result.getComponent().getClassName());
        // The default of true makes a missing extra fail.
        assertFalse(result.getBooleanExtra("is_sucess_status", true));

        // Sets is_health_check_payment in the login preferences before running the Common payment
        // screen. With the flag set, that screen is expected to land on the same result screen
        // with a failure.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putBoolean("is_health_check_payment", true).commit();
        result = afterCancel(com.peltezo.vidalhealth.Common.payu.PaymentsActivity.class);
        assertNotNull(result);
        assertEquals(PaymentSuccessfulActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("is_sucess_status", true));
    }
}
