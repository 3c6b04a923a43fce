/*
 * Drives the health check booking screens end to end under Robolectric, against a test server that
 * K fills with packages, centres and the employee's family. sunriseFormFor takes a home screen
 * through the package list, the city search and the centre list to the booking form.
 * chooseCentreCheckFor adds sign-in, a push that opens the home screen, and the choice of member
 * and date, and it ends on the charges screen. Each test goes on from there: paying through the
 * PayU screens, the company-paid path, adding a member, a home collection slot, and the bookings
 * and contact lists. Each screen is built from the intent the screen before it started, as read
 * with K.started.
 */
package tests.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;
import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentSlot;
import com.peltezo.vidalhealth.HealthChecks.Activities.HomeHealthCheck;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSuccessfulActivity;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;
import com.peltezo.vidalhealth.HealthChecks.Activities.RelationMatrix;
import com.peltezo.vidalhealth.HealthChecks.Activities.SearchCityPinActivity;
import com.peltezo.vidalhealth.HealthChecks.payu.PayUBaseActivity;
import com.peltezo.vidalhealth.HealthChecks.payu.PaymentCardActivity;
import com.peltezo.vidalhealth.HealthChecks.payu.PaymentsActivity;
import com.peltezo.vidalhealth.R;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: a health check package booked from the package list, paid and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class HealthCheckBookingTest {

    /** The booking form of Sunrise Diagnostics Andheri for a package picked from the list under a filter chip. */
    static AppointmentDetails sunriseFormFor(HomeHealthCheck home, int chip, String packageName, String filteredOut) throws Exception {
        K.layout(home.findViewById(android.R.id.content));
        // Finds the package list inside the booking fragment's view. get() throws if the home
        // screen holds no such fragment.
        View list = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof healthcheck.booking.ui.BookNowFragment).findFirst().get().getView();
        // The package that the chip should hide must be on screen before the tap. That way the
        // assertion after the tap proves the chip hid it, not that the list was still empty.
        K.waitFor("the packages", () -> K.text(list, filteredOut) != null);
        // The chip filters by collection type, going by what the callers pass. center_vis_rel
        // hides the at-home package and hom_col_rel hides the at-centre one.
        home.findViewById(chip).performClick();
        assertNull(K.text(list, filteredOut));
        ((View) K.text(list, packageName).getParent().getParent()).findViewById(R.id.card_tv_type2).performClick();

        // The package card's button starts the city search, which is built here from that intent
        // with whatever extras the list put in it.
        SearchCityPinActivity search = Robolectric.buildActivity(SearchCityPinActivity.class, K.started(home)).setup().get();
        View centres = search.findViewById(android.R.id.content);
        K.waitFor("the cities", () -> search.citySpinner.getAdapter() != null);
        // Index 0 of the city spinner is expected to be Mumbai, which also becomes selectedPin.
        // Only the Mumbai centres then come back, so the Pune centre must be absent.
        search.citySpinner.setSelection(0);
        K.waitFor("the first city", () -> K.texts(centres).contains("Mumbai") && "Mumbai".equals(search.selectedPin));
        search.submitButton.performClick();
        K.waitFor("the centres", () -> K.text(centres, "Sunrise Diagnostics Andheri") != null);
        assertNull(K.text(centres, "CarePoint Labs Pune"));
        ((View) K.text(centres, "Sunrise Diagnostics Andheri").getParent().getParent()).performClick();
        // The centre row sits two levels above its name text. Tapping it starts the booking form,
        // which is built from that intent.
        return Robolectric.buildActivity(AppointmentDetails.class, K.started(search)).setup().get();
    }

    /** From the health checks a push opens to the charges of a centre's check, for the member whose box is ticked. */
    static PaymentSummary chooseCentreCheckFor(String memberName) throws Exception {
        // Sign-in resets the app state and seeds the server again, so every caller starts from the
        // same catalogue and family.
        K.signIn();
        HomeHealthCheck home = K.openedFromNotification(HomeHealthCheck.class, "Book your annual health check");
        // Uses the at-centre chip, which leaves the executive package listed and hides the home
        // one.
        AppointmentDetails details = sunriseFormFor(home, R.id.center_vis_rel, "Executive Health Check", "Diabetes Home Screen");
        View form = details.findViewById(android.R.id.content);
        // Waits for the member, three slot dates and the date spinner's adapter, so the selection
        // below has dates to pick from.
        K.waitFor("the members and dates", () -> K.text(form, memberName) != null && details.slotDates.size() == 3
                && details.dateSpinner.getAdapter() != null);
        // The father is left off because his birth year puts him above this package's maximum age
        // of 65. The home package allows up to 80 and still lists him in the home collection test.
        assertNull("too old for the package", K.text(form, "Mohan Kumar"));
        K.text(form, memberName).performClick();
        // Picks the second of the three dates. atCenterDate is filled from the selection rather
        // than at once, hence the wait.
        details.dateSpinner.setSelection(1);
        K.waitFor("the date", () -> !details.atCenterDate.isEmpty());
        details.submitButton.performClick();
        return Robolectric.buildActivity(PaymentSummary.class, K.started(details)).setup().get();
    }

    @Test
    public void aDependentsCentreCheckIsPaidByNetbankingAndConfirmed() throws Exception {
        // The Andheri centre's rates for this package are [3000,2400], and the spouse's charges
        // show the second number.
        PaymentSummary summary = chooseCentreCheckFor("Anita Kumar");
        K.waitFor("the charges", () -> summary.totalAmountView.getText().toString().equals("₹2400.0"));
        assertTrue(K.texts(summary.findViewById(android.R.id.content)).contains("Anita Kumar"));
        summary.payNowButton.performClick();

        // The pay button starts PayU's first screen and passes the booking slug under
        // consultation_id. The server already holds the booking as payment_pending before any
        // payment is made.
        Intent toPayU = K.started(summary);
        String slug = toPayU.getStringExtra("consultation_id");
        JSONObject booked = K.booking(slug);
        assertEquals("payment_pending", booked.getString("status"));
        // The booked patient is the spouse's slug, which enrol built as EMPLOYEE with -spouse
        // appended.
        assertEquals("ravi-kumar-spouse", booked.getJSONArray("items").getJSONObject(0).getJSONArray("patient_slugs").getString(0));

        PayUBaseActivity payU = Robolectric.buildActivity(PayUBaseActivity.class, toPayU).setup().get();
        PaymentCardActivity methods = Robolectric.buildActivity(PaymentCardActivity.class, K.started(payU)).setup().get();
        // Switches the payment screen to its netbanking list.
        methods.findViewById(R.id.net_banking).performClick();
        ListView banks = methods.findViewById(R.id.listview_netbanking);
        // The second bank row is checked by name before it is tapped, so a change in bank order
        // fails here rather than paying with another bank.
        assertEquals("HDFC Bank", ((android.widget.TextView) banks.getAdapter().getView(1, null, banks)
                .findViewById(R.id.text_view_netbanking)).getText().toString());
        banks.performItemClick(null, 1, 1);

        // Marks the transaction paid on the test server before the post, so PayU returns the
        // success page. Without this marker the payment screens test gets the failure page
        // instead.
        K.http("POST", "/__test/checks/payu/paid/" + K.booking(slug).getString("txn_id"), "");
        PaymentsActivity payment = Robolectric.buildActivity(PaymentsActivity.class, K.started(methods)).setup().get();
        // the web view's part: post to PayU, follow it back to the merchant, report the page
        String back = K.http("POST", payment.paymentUrl, payment.payuConfig.getData());
        K.http("GET", back, null);
        // The web view loads nothing under Robolectric, so its client is told of the return page
        // by hand. This call is what moves the app on to the result screen.
        shadowOf(payment.webView).getWebViewClient().onPageStarted(payment.webView, back, null);

        PaymentSuccessfulActivity result = Robolectric.buildActivity(PaymentSuccessfulActivity.class, K.started(payment)).setup().get();
        // The reference number comes from the server's booking item, and the result screen must
        // show the same value.
        String reference = K.booking(slug).getJSONArray("items").getJSONObject(0).getString("reference_number");
        K.waitFor("the booking", () -> result.referenceNumberText.getText().toString().equals(reference));
        assertEquals("Sunrise Diagnostics Andheri", result.hospitalNameText.getText().toString());
        // The result screen shows the member name followed by a space and a comma.
        assertEquals("Anita Kumar ,", result.memberNameText.getText().toString());
        assertEquals("paid", K.booking(slug).getString("status"));
    }

    @Test
    public void theEmployeesOwnCheckIsPaidByTheCompanyAndConfirmedWithoutPayment() throws Exception {
        PaymentSummary summary = chooseCentreCheckFor("Ravi Kumar");
        // The employee's own check totals ₹0.0, and the button reads PROCEED instead of leading to
        // PayU.
        K.waitFor("the charges", () -> summary.totalAmountView.getText().toString().equals("₹0.0"));
        assertEquals("PROCEED", summary.payNowButton.getText().toString());
        summary.payNowButton.performClick();

        Intent next = K.started(summary);
        // With nothing to pay, the click goes straight to the result screen.
        assertEquals(PaymentSuccessfulActivity.class.getName(), next.getComponent().getClassName());
        PaymentSuccessfulActivity result = Robolectric.buildActivity(PaymentSuccessfulActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.successLayout.getVisibility());
        assertEquals("Ravi Kumar ,", result.memberNameText.getText().toString());
        assertEquals("Executive Health Check", result.packageNameText.getText().toString());
    }

    @Test
    public void aCentreOfAPackageWithoutListedTestsOpensItsBookingForm() throws Exception {
        K.signIn();
        // Posts the executive package again under the same slug, this time with no tests. The form
        // then opens with zero included profiles, where enrol's copy listed four tests.
        K.http("POST", "/__test/checks/package", K.pack("exec-health", "Executive Health Check", "At Center", true, true, 18, 65,
                "Full body check with heart screening").toString());
        HomeHealthCheck home = Robolectric.buildActivity(HomeHealthCheck.class).setup().get();
        AppointmentDetails details = sunriseFormFor(home, R.id.center_vis_rel, "Executive Health Check", "Diabetes Home Screen");
        assertEquals("sunrise-andheri", details.getIntent().getStringExtra("hospital_branch_slug"));
        // The default of -1 makes a missing extra fail rather than pass as zero.
        assertEquals(0, details.getIntent().getIntExtra("no_of_profiles_included", -1));
    }

    @Test
    public void aMemberAddedOnTheFormJoinsTheFamilyAndTheFormReloads() throws Exception {
        K.signIn();
        HomeHealthCheck home = Robolectric.buildActivity(HomeHealthCheck.class).setup().get();
        AppointmentDetails details = sunriseFormFor(home, R.id.center_vis_rel, "Executive Health Check", "Diabetes Home Screen");
        // Opens the add-member part of the form, whose fields are filled next.
        details.addMemberView.performClick();
        details.fullNameEdit.setText("Sunita Kumar");
        details.mobileEdit.setText("9876543219");
        details.emailEdit.setText("sunita.kumar@mail.example");
        details.dobLayout.performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 means March.
        dob.updateDate(1990, 2, 7);
        dob.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs what the date button posted to the main looper, so the date is in place before the
        // add button reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        details.addMemberButton.performClick();

        // Adding the member finishes the form and starts it again. filterEquals compares action,
        // data, type, class and categories, but not extras.
        K.waitFor("the form reloaded", details::isFinishing);
        Intent reload = K.started(details);
        assertTrue(details.getIntent().filterEquals(reload));
        // with her birth date the package takes her
        AppointmentDetails again = Robolectric.buildActivity(AppointmentDetails.class, reload).setup().get();
        K.waitFor("the new member", () -> K.text(again.findViewById(android.R.id.content), "Sunita Kumar") != null);
    }

    @Test
    public void aHomeCollectionTakesTheSlotAndAddressChosenForIt() throws Exception {
        K.signIn();
        HomeHealthCheck home = Robolectric.buildActivity(HomeHealthCheck.class).setup().get();
        // The at-home chip shows the home package and hides the executive one.
        AppointmentDetails details = sunriseFormFor(home, R.id.hom_col_rel, "Diabetes Home Screen", "Executive Health Check");
        View form = details.findViewById(android.R.id.content);
        // Waits for the father, whom the home package's age range admits, and for the At Home type
        // label.
        K.waitFor("the package and members", () -> K.text(form, "Mohan Kumar") != null && K.text(form, "At Home") != null);
        K.text(form, "Mohan Kumar").performClick();
        // Tapping the date opens the slot screen for a result, read from the intent it started.
        details.dateLayout.performClick();

        Intent toSlot = K.started(details);
        AppointmentSlot slot = Robolectric.buildActivity(AppointmentSlot.class, toSlot).setup().get();
        K.waitFor("the slot dates", () -> slot.slotSpinner.getAdapter() != null && slot.slotSpinner.getAdapter().getCount() == 3);
        // Index 2 is the last of the three dates, and it ends up in the booking as today plus
        // three days.
        slot.slotSpinner.setSelection(2);
        // selectedIndex follows the spinner only once its listener has run. That date offers four
        // times.
        K.waitFor("the times of the date", () -> slot.selectedIndex == 2 && slot.flowLayout.getChildCount() == 4);
        // The second time chip, which comes back on the form as 07:30 AM.
        slot.flowLayout.getChildAt(1).findViewById(R.id.tvText).performClick();
        slot.homeAddressEdit.setText("Flat 502, Sea Breeze, Andheri West, Mumbai");
        // This pin differs from the home address's pin, so Done shows the mismatch toast and the
        // slot screen stays open. The home address's pin is then accepted.
        slot.pinCodeEdit.setText("400050");
        slot.doneButton.performClick();
        assertEquals("Pincode entered in address box does not match with selected pincode", ShadowToast.getTextOfLatestToast());
        slot.pinCodeEdit.setText("400058");
        slot.doneButton.performClick();
        assertTrue(slot.isFinishing());
        // Activities built separately get no results delivered between them, so the slot's result
        // code and intent are handed to the form by hand.
        shadowOf(details).receiveResult(toSlot, shadowOf(slot).getResultCode(), shadowOf(slot).getResultIntent());
        assertEquals("07:30 AM", details.atHomeTimeText.getText().toString());

        details.submitButton.performClick();
        PaymentSummary summary = Robolectric.buildActivity(PaymentSummary.class, K.started(details)).setup().get();
        // The charge is 900, the second of the Andheri centre's [1200,900] rates for the home
        // package.
        K.waitFor("the charges", () -> summary.totalAmountView.getText().toString().equals("₹900.0"));
        summary.payNowButton.performClick();
        // The first item of the stored booking carries the type, date and address that were chosen
        // on the form and the slot screen.
        JSONObject booked = K.booking(K.started(summary).getStringExtra("consultation_id")).getJSONArray("items").getJSONObject(0);
        assertEquals("at_home", booked.getString("type"));
        assertEquals(LocalDate.now().plusDays(3).toString(), booked.getString("date"));
        assertEquals("Flat 502, Sea Breeze, Andheri West, Mumbai", booked.getString("address"));
    }

    @Test
    public void myBookingsListsTheBookingsAndTheRelationMatrixOpensFromTheHealthChecks() throws Exception {
        K.signIn();
        // Creates a booking straight through the app API, for the spouse and the women's package,
        // with no payment, so it shows as pending.
        JSONObject centre = new JSONObject().put("corporate_id", "ACME-CORP").put("corp_health_checks_package_slug", "women-wellness")
                .put("corp_health_checks_branch_slug", "sunrise-andheri").put("date", "2030-03-05")
                .put("patient_slugs", new org.json.JSONArray().put("ravi-kumar-spouse"));
        K.api("/api/hospital-app/healthchecks/create_healthchecks_appointment/", new JSONObject()
                .put("patient_slug", K.EMPLOYEE).put("at_center", new org.json.JSONArray().put(centre)));
        HomeHealthCheck home = Robolectric.buildActivity(HomeHealthCheck.class).setup().get();
        K.layout(home.findViewById(android.R.id.content));
        View bookings = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof healthcheck.booking.ui.MyBookingsFragment).findFirst().get().getView();
        // The row is found by its booking date, formatted as the list shows it.
        K.waitFor("the booking", () -> K.text(bookings, "05 Mar 2030") != null);
        View row = (View) K.text(bookings, "05 Mar 2030").getParent();
        java.util.List<String> shown = K.texts(row);
        // In the row's texts, index 0 is the status label and index 1 is not checked. Indices 2 to
        // 5 are package, centre, date and member.
        assertEquals("Payment Pending", shown.get(0));
        assertEquals(java.util.List.of("Women's Wellness", "Sunrise Diagnostics Andheri", "05 Mar 2030", "Anita Kumar"),
                shown.subList(2, 6));

        home.matrixButton.performClick();
        RelationMatrix matrix = Robolectric.buildActivity(RelationMatrix.class, K.started(home)).setup().get();
        View list = matrix.findViewById(android.R.id.content);
        // The contacts come from the relation matrix that enrol posted for the corporate.
        K.waitFor("the contacts", () -> K.text(list, "priya.menon@acme.example") != null);
        assertTrue(K.texts(list).containsAll(java.util.List.of("Priya Menon (HR)", "9820011223", "Wellness Helpdesk")));
    }
}
