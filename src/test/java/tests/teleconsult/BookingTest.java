/*
 * Drives the teleconsultation booking screens under Robolectric, building each activity from the
 * Intent the previous screen started, then checks the result in the app's saved active
 * consultation and in the JSON read back from the server. Before each test, a video consultation
 * is saved with a cardiologist, a fixed 18:00 start, a 799 fee and a question. Tests read that
 * saved state and may change it. The tests cover choosing a slot, choosing a profile, confirming
 * charges, retrying an upload, paying by card through PayU, the payment result screen and the
 * height picker. Private helpers tap a free slot, open the height picker and read an error alert's
 * message.
 */
package tests.teleconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.util.AppUtils;

import com.payu.india.Model.PaymentParams;
import com.peltezo.vidalhealth.Common.payu.PayUBaseActivity;
import com.peltezo.vidalhealth.Common.payu.PaymentCardActivity;
import com.peltezo.vidalhealth.Common.payu.PaymentsActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationConfirm;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationPaymentResponseGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileSelectGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistScheduleGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Patient;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Payment;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Consultation_extras;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: a slot and the patient are chosen, the booking confirmed, created on the server and handed to payment (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /** The consultation as the specialist and schedule screens leave it. */
    @Before
    public void chooseSpecialistTimeAndPatient() throws Exception {
        Tc.signIn("tc-booker");
        // Fields are set on a fresh model and then saved as the active consultation. Tests read it
        // back with AppUtils.getActiveConsultation and save it again after changing it.
        ConsultationModelCreateConsultation c = new ConsultationModelCreateConsultation();
        c.consultation_type = "Video";
        c.consultation_talknow = false;
        // This start is what the paid-scheduled-call test expects to see as 6:00 PM, even after
        // another day is selected on the schedule.
        c.consultation_starttime = "2030-01-02 18:00:00";
        c.specialist.user_slug_id = "dr-vikram-shah";
        c.specialist.full_name = "Vikram Shah";
        c.specialist.specialist_availability_status = "available";
        c.specialist_type = "Cardiologist";
        // patient, payment and consultation_extras get new objects, while specialist is filled in
        // place on the object the model already holds.
        c.patient = new ConsultationModel_Patient();
        c.patient.slug = "tc-booker";
        c.patient.name = "tc-booker";
        c.payment = new ConsultationModel_Payment();
        // The fee is a string, and the confirm screen is expected to add 18% GST to it.
        c.payment.payment_amount = "799";
        c.consultation_extras = new ConsultationModel_Consultation_extras();
        c.consultation_extras.patient_question = "Chest pain when climbing stairs";
        AppUtils.saveActiveConsultation(c);
    }

    /** The patient's profile as an earlier visit completed it, and the mobile number verified. */
    private static void completeProfile() throws Exception {
        // The height of 65 is in inches, so a picker would show it as 5'5" (5 × 12 + 5). The full
        // name posted here is the one InfoUpdate is later expected to show.
        Tc.http("POST", "/api/hospital-app/patient/profile/update/", new JSONObject().put("patient_slug_id", "tc-booker")
                .put("full_name", "Tara Booker").put("gender", "F").put("dob", "1990-04-12").put("height", "65")
                .put("weight", "58.0").toString(), AppUtils.getPreference("Authorization"));
        // The verified flag is stored as the string "true", so both tests that call this start
        // with the mobile number marked verified.
        AppUtils.savePreference("is_optverified", "true");
    }

    /** Taps the first free slot of the day shown. */
    private static void pickFirstFreeSlot(SpecialistScheduleGarvavo schedule) {
        // The three day-part lists are tried in this order, so a free morning slot is taken before
        // any afternoon or evening slot.
        for (ListView slots : new ListView[]{schedule.morningList, schedule.afternoonList, schedule.eveningList}) {
            // An enabled continueButton is taken as the sign that a slot was chosen, and it ends
            // both loops' tapping. Hidden lists and lists without an adapter are skipped. If no
            // tap enables the button, every row is tapped and the button stays disabled.
            for (int i = 0; slots.getVisibility() == View.VISIBLE && slots.getAdapter() != null
                    && i < slots.getAdapter().getCount() && !schedule.continueButton.isEnabled(); i++) {
                // A fresh row view is built for each position, and the click passes i as both the
                // position and the id.
                slots.performItemClick(slots.getAdapter().getView(i, null, slots), i, i);
            }
        }
    }

    @Test
    public void aVideoSlotIsBookedForTheChosenProfileAndHandedToPayment() throws Exception {
        // The profile must be complete before the chain starts, because the profile step is
        // expected to show the name posted by completeProfile.
        completeProfile();
        // the specialist as the specialist list opens it
        SpecialistGarvavo specialist = Robolectric.buildActivity(SpecialistGarvavo.class,
                new Intent().putExtra("specialist_slug", "dr-vikram-shah")).setup().get();
        // The condition requires a click listener on the video option before it is clicked.
        Tc.waitFor("the specialist", () -> specialist.findViewById(R.id.consult_video1).hasOnClickListeners());
        specialist.findViewById(R.id.consult_video1).performClick();
        // Each following screen is built from the Intent that Tc.started returns for it, so its
        // extras are the ones the previous screen set.
        SpecialistScheduleGarvavo schedule = Robolectric.buildActivity(SpecialistScheduleGarvavo.class,
                Tc.started(specialist, SpecialistScheduleGarvavo.class)).setup().get();
        Tc.idle();
        pickFirstFreeSlot(schedule);
        // The continue tap is made only after pickFirstFreeSlot has, in the expected case, enabled
        // the button.
        schedule.continueButton.performClick();

        NewConsultationProfileSelectGarvavo select = Robolectric.buildActivity(NewConsultationProfileSelectGarvavo.class,
                Tc.started(schedule, NewConsultationProfileSelectGarvavo.class)).setup().get();
        ListView profiles = select.findViewById(R.id.chooseProfileList);
        // The profile list must hold exactly two rows before the first one is tapped.
        Tc.waitFor("the profiles", () -> profiles.getAdapter() != null && profiles.getAdapter().getCount() == 2);
        profiles.performItemClick(profiles.getAdapter().getView(0, null, profiles), 0, 0);
        InfoUpdate info = Robolectric.buildActivity(InfoUpdate.class, Tc.started(select, InfoUpdate.class)).setup().get();
        Tc.idle();
        // The name shown comes from the server profile, not from the saved patient.name, which
        // holds the username.
        assertEquals("Tara Booker", ((TextView) info.findViewById(R.id.p_name)).getText().toString());
        info.findViewById(R.id.category_continue).performClick();

        NewConsultationConfirm screen = Robolectric.buildActivity(NewConsultationConfirm.class,
                Tc.started(info, NewConsultationConfirm.class)).setup().get();
        TextView toPay = screen.findViewById(R.id.finalpayamount_txt);
        // 799 and 18% GST, from the server's charges
        Tc.waitFor("the charges", () -> toPay.getText().toString().equals("Rs. 943"));

        // Continue is expected to create the consultation on the server before the PayU screen
        // starts.
        screen.findViewById(R.id.category_continue).performClick();

        // peekNextStartedActivity leaves the started Intent queued. getNextStartedActivity then
        // takes it off the queue, so it is read exactly once.
        Tc.waitFor("the payment screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.peltezo.vidalhealth.Common.payu.PayUBaseActivity", payment.getComponent().getClassName());
        // The consultation_id extra carries the slug of the consultation the server just created.
        String slug = payment.getStringExtra("consultation_id");
        assertNotNull(slug);
        JSONObject booked = Tc.serverState(slug);
        // The server holds the type in lower case, while the app saved "Video".
        assertEquals("video", booked.getString("consultation_type"));
        assertEquals("Tara Booker", booked.getJSONObject("patient_id").getString("full_name"));
        // The start time saved after the slot tap must match the server's copy exactly.
        assertEquals(AppUtils.getActiveConsultation().consultation_starttime, booked.getString("consultation_start_time"));
        // The booked amount is the GST total, and the status stays unpaid because no payment has
        // run yet.
        assertEquals("943", booked.getString("final_payment_amount"));
        assertEquals("unpaid", booked.getString("payment_status"));
        // The transaction id saved in the active consultation's payment must match the server's
        // txn_id. The PayU test relies on this id through the payment params.
        assertEquals(booked.getString("txn_id"), AppUtils.getActiveConsultation().payment.payment_transc_id);
    }

    @Test
    public void aFullyBookedDayLeadsToTheNextFreeDayAndTheLastOneLeavesTheScheduleOpen() throws Exception {
        // four days of 10:00 and 10:30; the second and the last are taken
        org.json.JSONArray days = new org.json.JSONArray();
        // Each of the four days has one 10:00–11:00 block. With specialist_slot_duration 30, that
        // gives slots at 10:00 and 10:30.
        for (int i = 0; i < 4; i++) {
            days.put(new JSONObject().put("time_blocks", new org.json.JSONArray().put(new JSONObject().put("start_time", "10:00").put("end_time", "11:00"))));
        }
        // Counting the server's own day as the first, the occupied list takes both slots of the
        // second and the fourth day.
        JSONObject slots = new JSONObject().put("server_date_time", "2030-01-01T08:00:00").put("specialist_slot_duration", 30)
                .put("date_schedules", days).put("occupied_slots", new org.json.JSONArray(List.of("2030-01-02T10:00:00",
                        "2030-01-02T10:30:00", "2030-01-04T10:00:00", "2030-01-04T10:30:00")));
        // The slot JSON arrives as an extra, so the schedule is built without fetching slots.
        SpecialistScheduleGarvavo schedule = Robolectric.buildActivity(SpecialistScheduleGarvavo.class,
                new Intent().putExtra("slugid", "dr-vikram-shah").putExtra("slot_list", slots.toString())).setup().get();

        // Grid position 1 is the second day, which is fully taken. The test expects the selection
        // to move on to the third day.
        schedule.dateDayGrid.performItemClick(null, 1, 1);
        // the slots shown are the third day's, and so is the date booked
        assertEquals("2030-01-03", app.call.session.SpecialistUtils.selectedDate);
        pickFirstFreeSlot(schedule);
        schedule.continueButton.performClick();
        // The first free slot shown on the third day is 10:00, so the saved start joins the
        // selected date with 10:00:00.
        assertEquals("2030-01-03 10:00:00", AppUtils.getActiveConsultation().consultation_starttime);

        // Position 3 is the last day, also fully taken. With no later day to move to, the screen
        // must stay open and keep the third day selected.
        schedule.dateDayGrid.performItemClick(null, 3, 3);
        assertFalse(schedule.isFinishing());
        assertEquals("2030-01-03", app.call.session.SpecialistUtils.selectedDate);
    }

    @Test
    public void aFileAFailedUploadLeftIsSentWhenContinueIsTappedAgain() throws Exception {
        String token = AppUtils.getPreference("Authorization");
        ConsultationModelCreateConsultation c = AppUtils.getActiveConsultation();
        // The slug comes from the JSON that Tc.book returns, so the upload screen works on that
        // consultation.
        c.consultation_slug = Tc.book(token, "tc-booker", "video", "dr-vikram-shah").getString("consultation_slug");
        java.io.File report = java.io.File.createTempFile("ecg-report", ".pdf");
        // The bytes start with a PDF header, so the temp file reads as a PDF report.
        java.nio.file.Files.write(report.toPath(), "%PDF-1.4 ecg".getBytes());
        // the entry as a first attempt the server refused leaves it: final path stored, not uploaded
        com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.EachFileModel file =
                new com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.EachFileModel();
        file.fileName = report.getName();
        file.filepath = report.getAbsolutePath();
        file.filepath_final = report.getAbsolutePath();
        // upload is keyed by the absolute path. The wait below reads is_uploaded back using the
        // same key.
        c.upload.put(report.getAbsolutePath(), file);
        AppUtils.saveActiveConsultation(c);
        com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationUploadGarvavo screen = Robolectric.buildActivity(
                com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationUploadGarvavo.class).setup().get();

        // Continue is expected to send every entry that is not yet uploaded, including this one.
        screen.findViewById(R.id.category_continue).performClick();

        Tc.waitFor("the upload", () -> AppUtils.getActiveConsultation().upload.get(report.getAbsolutePath()).is_uploaded);
        // The server's consultation JSON must name the file once the upload has succeeded.
        assertTrue(Tc.http("GET", "/api/hospital-app/patient/consultations/" + c.consultation_slug + "/", null, token).contains(report.getName()));
    }

    @Test
    public void anUploadTheServerRefusesGivesNoReply() throws Exception {
        String token = AppUtils.getPreference("Authorization");
        ConsultationModelCreateConsultation c = AppUtils.getActiveConsultation();
        c.consultation_slug = Tc.book(token, "tc-booker", "video", "dr-vikram-shah").getString("consultation_slug");
        // The slug is saved before the screen is built, so the screen reads it at creation.
        AppUtils.saveActiveConsultation(c);
        java.io.File report = java.io.File.createTempFile("ecg-report", ".pdf");
        java.nio.file.Files.write(report.toPath(), "%PDF-1.4 ecg".getBytes());
        com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationUploadGarvavo screen = Robolectric.buildActivity(
                com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationUploadGarvavo.class).setup().get();
        // the session expired, so the server refuses the upload (401)
        AppUtils.savePreference("Authorization", "expired-" + token);

        // The upload method is called directly with the screen and a one-file list, skipping the
        // continue button and any retry it makes.
        String reply = com.peltezo.vidalhealth.Common.CommonMethods.uploadConsultationFiles(screen,
                new java.util.ArrayList<>(List.of(report.getAbsolutePath())));

        // The refusal comes back as the four-character string "null", not as a Java null.
        assertEquals("null", reply);
    }

    @Test
    public void aPaymentPayUTakesIsConfirmedAndTheConsultationPaid() throws Exception {
        completeProfile();
        // The confirm screen is built without an Intent and works from the saved active
        // consultation alone.
        NewConsultationConfirm screen = Robolectric.buildActivity(NewConsultationConfirm.class).setup().get();
        // Any non-empty amount is enough here, since this test checks the payment, not the
        // charges.
        Tc.waitFor("the charges", () -> ((TextView) screen.findViewById(R.id.finalpayamount_txt)).getText().length() > 0);
        screen.findViewById(R.id.category_continue).performClick();
        Intent toPayU = Tc.started(screen, PayUBaseActivity.class);
        // The Intent sent to PayU is kept in toPayU, because its payment_params are needed after
        // the card form.
        PayUBaseActivity payU = Robolectric.buildActivity(PayUBaseActivity.class, toPayU).setup().get();
        PaymentCardActivity methods = Robolectric.buildActivity(PaymentCardActivity.class,
                Tc.started(payU, PaymentCardActivity.class)).setup().get();
        ListView cards = methods.findViewById(R.id.list_view_user_card);
        // The last row of the card list is clicked as the one that opens the new-card dialog. The
        // dialog is read back as the latest one shown.
        cards.getAdapter().getView(cards.getAdapter().getCount() - 1, null, cards).performClick();
        android.app.Dialog card = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) card.findViewById(R.id.card_name_et)).setText("Tara Booker");
        ((android.widget.EditText) card.findViewById(R.id.card_number_et)).setText("4111111111111111");
        ((android.widget.EditText) card.findViewById(R.id.card_month_et)).setText("12");
        ((android.widget.EditText) card.findViewById(R.id.card_year_et)).setText("30");
        ((android.widget.EditText) card.findViewById(R.id.card_cvv_et)).setText("123");
        ((android.widget.CheckBox) card.findViewById(R.id.storecard)).setChecked(false);
        // Make payment is expected to start PaymentsActivity, whose Intent builds the web-payment
        // screen.
        card.findViewById(R.id.make_payment).performClick();
        PaymentsActivity payment = Robolectric.buildActivity(PaymentsActivity.class, Tc.started(methods, PaymentsActivity.class)).setup().get();

        // PayU takes the payment (the test's own call), then the web view posts to PayU and is sent back
        PaymentParams params = toPayU.getParcelableExtra("payment_params");
        // The test endpoint is posted with the transaction id from the payment params, so the
        // payment is recorded before the web view's request.
        Tc.http("POST", "/__test/teleconsult/pay/" + params.getTxnId(), "", null);
        // The request posts paymentUrl with the config's data appended as a query string. The
        // reply must be the payment-received page.
        assertEquals("<html><body><p>Payment received</p></body></html>",
                Tc.request("POST", payment.paymentUrl + "?" + payment.payuConfig.getData(), null, null));
        // onPageStarted is called directly with the success URL, which is expected to start the
        // payment response screen.
        shadowOf(payment.webView).getWebViewClient().onPageStarted(payment.webView, params.getSurl(), null);

        Intent result = Tc.started(payment, NewConsultationPaymentResponseGarvavo.class);
        // A STATUS of "1" marks success. The failure test passes "0".
        assertEquals("1", result.getStringExtra("STATUS"));
        // The server's status is "Paid" with a capital P, while the unpaid status is lower case.
        assertEquals("Paid", Tc.serverState(result.getStringExtra("consultation_id")).getString("payment_status"));
        NewConsultationPaymentResponseGarvavo confirmed = Robolectric.buildActivity(
                NewConsultationPaymentResponseGarvavo.class, result).setup().get();
        assertEquals("Consultation confirmed!", ((TextView) confirmed.findViewById(R.id.toolbar_title)).getText().toString());

        // a talk-now call paid the same way confirms it there, with the button that opens it
        ConsultationModelCreateConsultation talkNow = AppUtils.getActiveConsultation();
        // Only the talk-now flag changes. The same result Intent builds a second screen, so the
        // different text comes from that flag alone.
        talkNow.consultation_talknow = true;
        AppUtils.saveActiveConsultation(talkNow);
        NewConsultationPaymentResponseGarvavo instant = Robolectric.buildActivity(NewConsultationPaymentResponseGarvavo.class, result).setup().get();
        java.util.List<String> shown = Tc.texts(instant.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Your instant call has been confirmed. A doctor will call you shortly.") && shown.contains("Proceed"));
    }

    @Test
    public void aPaidScheduledCallIsConfirmedForTheBookedTime() {
        // after booking 2 January 18:00 the schedule was browsed on to another day
        app.call.session.SpecialistUtils.selectedDate = "2030-01-05";
        app.call.session.SpecialistUtils.selectedTime = "10:00:00";
        NewConsultationPaymentResponseGarvavo screen = Robolectric.buildActivity(
                NewConsultationPaymentResponseGarvavo.class, new Intent().putExtra("STATUS", "1")).setup().get();

        assertEquals("Your video call at\n6:00 PM on 02-Jan-2030\n has been confirmed.",
                ((TextView) screen.findViewById(R.id.paymentResultTxt)).getText().toString());
    }

    @Test
    public void theMembersOwnProfileHasTheLoginAccountsNameGenderAndBirthDate() throws Exception {
        // nanoTime makes the email unique, so each run logs in with a fresh account.
        Tc.appLogin(new JSONObject().put("email", "nila.own" + System.nanoTime() + "@example.com")
                .put("full_name", "Nila Own").put("gender", "Female").put("dob", "1988-03-05"));
        AppUtils.savePreference("is_optverified", "true");
        NewConsultationProfileSelectGarvavo select = Robolectric.buildActivity(NewConsultationProfileSelectGarvavo.class).setup().get();
        ListView profiles = select.findViewById(R.id.chooseProfileList);
        Tc.waitFor("the profiles", () -> profiles.getAdapter() != null && profiles.getAdapter().getCount() == 2);
        profiles.performItemClick(profiles.getAdapter().getView(0, null, profiles), 0, 0);
        InfoUpdate info = Robolectric.buildActivity(InfoUpdate.class, Tc.started(select, InfoUpdate.class)).setup().get();

        assertEquals("Nila Own", ((TextView) info.findViewById(R.id.p_name)).getText().toString());
        assertEquals("Female", info.genderSpinner.getSelectedItem());
        // dob holds the account's date in the same year-month-day form the account was given.
        assertEquals("1988-03-05", info.dob);
        // what the account doesn't hold, the member gives
        info.heightField.setText("5'5\"");
        info.weightField.setText("58.0 kg");
        info.findViewById(R.id.category_continue).performClick();
        // Continue must start NewConsultationConfirm once the missing fields are filled in.
        Tc.started(info, NewConsultationConfirm.class);
    }

    @Test
    public void anUnpaidPaymentShowsTheFailureAndARetry() {
        // STATUS "0" is the unpaid case. It shows the failure title and turns the continue button
        // into a retry.
        Intent result = new Intent().putExtra("STATUS", "0");
        NewConsultationPaymentResponseGarvavo screen = Robolectric.buildActivity(
                NewConsultationPaymentResponseGarvavo.class, result).setup().get();

        assertEquals("Payment Failed.", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Try Again", ((TextView) screen.findViewById(R.id.category_continue)).getText().toString());
    }

    @Test
    public void aConsultationTheSpecialistDoesNotOfferIsRefused() throws Exception {
        ConsultationModelCreateConsultation c = AppUtils.getActiveConsultation();
        // The test expects this specialist not to offer phone consultations. The refusal message
        // names them and uses the type in lower case.
        c.consultation_type = "Phone";
        c.specialist.user_slug_id = "dr-meera-iyer";
        c.specialist.full_name = "Meera Iyer";
        AppUtils.saveActiveConsultation(c);
        NewConsultationConfirm screen = Robolectric.buildActivity(NewConsultationConfirm.class).setup().get();
        Tc.waitFor("the charges", () -> ((TextView) screen.findViewById(R.id.finalpayamount_txt)).getText().length() > 0);

        screen.findViewById(R.id.category_continue).performClick();

        Tc.waitFor("the refusal", () -> refusal() != null);
        assertEquals("Meera Iyer does not offer phone consultations.", refusal());
        // A null here means nothing was started after the refusal.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** The height picker the field opens on a finger lifted off it. */
    private static Dialog heightPicker(EditText height) {
        // The ACTION_UP event has zero down and event times and sits at (0,0), with no ACTION_DOWN
        // before it.
        height.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The picker is the latest dialog shown, so any earlier dialog must already be behind it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewPatientsHeightOfTenInchesOpensAgainAsTenInches() {
        NewConsultationProfileAddGarvavo add = Robolectric.buildActivity(NewConsultationProfileAddGarvavo.class).setup().get();
        Dialog picker = heightPicker(add.heightField);
        NumberPicker inches = picker.findViewById(R.id.my_scale_inches);
        // The old value is kept for the listener call below.
        int old = inches.getValue();
        inches.setValue(10);
        // NumberPicker.setValue does not notify the listener, so onValueChange is called directly
        // to update the shown value.
        shadowOf(inches).getOnValueChangeListener().onValueChange(inches, old, 10);
        picker.findViewById(R.id.continueBtn).performClick();
        // The feet picker keeps its opening value of 5, so 10 inches gives 5'10".
        assertEquals("5'10\"", add.heightField.getText().toString());

        Dialog again = heightPicker(add.heightField);
        // When the picker is reopened, both the label and the inches picker must show the saved
        // height.
        assertEquals("5'10\"", ((TextView) again.findViewById(R.id.selectedValTxt)).getText().toString());
        assertEquals(10, ((NumberPicker) again.findViewById(R.id.my_scale_inches)).getValue());
    }

    @Test
    public void aKeptHeightOfTenInchesOpensThePickerAtTenInches() {
        ConsultationModelCreateConsultation c = AppUtils.getActiveConsultation();
        // 70 inches is 5 × 12 + 10, so the field shows 5'10".
        c.patient.height = "70";
        AppUtils.saveActiveConsultation(c);
        InfoUpdate info = Robolectric.buildActivity(InfoUpdate.class).setup().get();
        assertEquals("5'10\"", info.heightField.getText().toString());

        Dialog picker = heightPicker(info.heightField);
        assertEquals("5'10\"", ((TextView) picker.findViewById(R.id.selectedValTxt)).getText().toString());
        assertEquals(10, ((NumberPicker) picker.findViewById(R.id.my_scale_inches)).getValue());
        // confirmed as it is, it opens there again
        picker.findViewById(R.id.continueBtn).performClick();
        // Confirming an unchanged picker must leave the value at 10 for the next opening.
        assertEquals(10, ((NumberPicker) heightPicker(info.heightField).findViewById(R.id.my_scale_inches)).getValue());
    }

    /** The message of the error alert shown, if any (progress dialogs aside). */
    private static String refusal() {
        // Dialogs are checked in the order they were shown, and the first alert with a message
        // wins.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it must be excluded explicitly.
            if (d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog)) {
                CharSequence m = shadowOf((android.app.AlertDialog) d).getMessage();
                // Alerts without a message are skipped, and the search goes on to the next dialog.
                if (m != null) {
                    return m.toString();
                }
            }
        }
        return null;
    }
}
