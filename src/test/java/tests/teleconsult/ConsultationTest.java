/*
 * Checks the patient's side of a booked consultation and the health-question screen used while
 * booking. Before each test, the static fragment instances are cleared, a token and a text
 * consultation's slug are obtained through Tc, and a question and a specialist message are posted.
 * open() goes from the bookings list to ConsultationGarvavo and waits for the summary.
 * openHealthQuestions saves a new active consultation and builds NewConsultationHealthInfoNew,
 * replacing the slug field. Answers are read back from the saved patient_healthinfo or from the
 * server's consultation JSON.
 */
package tests.teleconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.consult.specialist.ChatFragment;
import app.consult.specialist.HealthInfoFragment;
import app.consult.specialist.SummaryFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationHealthInfoNew;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the patient's consultation, opened from the bookings screen: its summary and the chat with the specialist. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    /**
     * openHealthQuestions overwrites this, so a later open() must find that newer consultation
     * instead.
     */
    private String slug;

    @Before
    public void bookTextConsultation() throws Exception {
        // Clearing the statics stops the wait conditions from passing on a fragment left over from
        // an earlier test.
        SummaryFragment.instance = null;
        ChatFragment.activeInstance = null;
        String token = Tc.signIn("tc-reader");
        slug = Tc.book(token, "tc-reader", "text", "dr-meera-iyer").getString("consultation_slug");
        // The patient question posted here is what the summary test expects as the reason.
        Tc.http("POST", "/api/hospital-app/consultations/update_question/",
                new JSONObject().put("consultation_slug", slug).put("patient_question", "Itchy rash on both arms").toString(), token);
        // One specialist message is posted here, which is why the chat holds two entries after the
        // patient sends one.
        Tc.http("POST", "/__test/teleconsult/specialist_message/" + slug, "Please send a photo of the rash.", null);
    }

    /** The consultation as tapped in the online tab of the app's bookings screen. */
    private ConsultationGarvavo open() throws InterruptedException {
        ScreenViewAppointments bookings = Robolectric.buildActivity(ScreenViewAppointments.class).setup().get();
        Tc.waitFor("the online consultations", () -> {
            ListView list = bookings.findViewById(R.id.specialistConsultancyList);
            // A missing list, missing adapter or empty adapter all keep the condition false.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        ListView list = bookings.findViewById(R.id.specialistConsultancyList);
        // The first row is clicked, and its ID extra must equal this test's slug.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = Tc.started(bookings, ConsultationGarvavo.class);
        assertEquals(slug, opened.getStringExtra("ID"));
        ConsultationGarvavo screen = Robolectric.buildActivity(ConsultationGarvavo.class, opened).setup().get();
        // The summary's own view must exist, not just its instance, before fields are read from
        // it.
        Tc.waitFor("the consultation to load", () -> SummaryFragment.instance != null
                && SummaryFragment.instance.getView() != null);
        return screen;
    }

    @Test
    public void summaryShowsTheConsultationFromTheServer() throws Exception {
        ConsultationGarvavo screen = open();

        // The title joins the consultation type with the patient's name.
        assertEquals("Text Consultation - tc-reader",
                ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        TextView reason = SummaryFragment.instance.getView().findViewById(R.id.reason);
        assertEquals("Itchy rash on both arms", reason.getText().toString());
    }

    @Test
    public void aTypedMessageIsSentToTheSpecialist() throws Exception {
        ConsultationGarvavo screen = open();
        // The chat is the last page of the pager.
        screen.viewPager.setCurrentItem(screen.pagerAdapter.getCount() - 1);
        Tc.waitFor("the chat to show", () -> ChatFragment.activeInstance != null
                && ChatFragment.activeInstance.getView() != null);

        EditText box = ChatFragment.activeInstance.getView().findViewById(R.id.message_content);
        box.setText("Sent it just now");
        ChatFragment.activeInstance.getView().findViewById(R.id.send_message).performClick();

        Tc.waitFor("the message to reach the server", () -> {
            try {
                // Index 0 holds the specialist's message, so a length of 2 means the patient's
                // message arrived.
                return Tc.serverState(slug).getJSONArray("chats").length() == 2;
            } catch (Exception e) {
                // Any failure reading the server state counts as not yet arrived, so the wait
                // keeps trying.
                return false;
            }
        });
        JSONObject sent = Tc.serverState(slug).getJSONArray("chats").getJSONObject(1);
        assertEquals("Sent it just now", sent.getString("comment"));
        // The box must empty only after the message is sent.
        Tc.waitFor("the box to clear", () -> box.getText().length() == 0);
    }

    @Test
    public void theHealthQuestionsAreTheSpecialitysThenTheCommonOnesAndTheAnswersShowInTheConsultation() throws Exception {
        NewConsultationHealthInfoNew screen = openHealthQuestions();

        assertEquals("Have you had chest pain this week?", screen.questionText.getText().toString());
        // The cardiology set has three questions: the speciality's question first, then the two
        // common ones.
        assertEquals("Question 1/3", screen.labelText.getText().toString());
        assertTrue(Tc.texts(screen.getWindow().getDecorView()).containsAll(java.util.List.of("Yes", "No")));
        // Answering No moves straight to the next question.
        screen.findViewById(R.id.no_btn).performClick();
        assertEquals("Are you allergic to any medicine?", screen.questionText.getText().toString());
        // yes asks the medicine's fields under a tick and a cross; the tick adds them to a list with Continue
        screen.findViewById(R.id.yes_btn).performClick();
        // Yes shows the medicine fields, with the tick visible and both icons drawn.
        assertTrue(screen.successIcon.isShown() && screen.successIcon.getDrawable() != null && screen.cancelIcon.getDrawable() != null);
        ((TextInputLayout) screen.multipleBody.getChildAt(0)).getEditText().setText("Penicillin");
        ((TextInputLayout) screen.multipleBody.getChildAt(1)).getEditText().setText("Hives");
        // The tick adds the first medicine to the list, which then offers Continue.
        screen.successIcon.performClick();
        assertTrue(Tc.texts(screen.getWindow().getDecorView()).contains("Continue"));
        // two more medicines through the list's add row; the last shares its reaction with the first
        addAllergy(screen, "Ibuprofen", "Swollen lips");
        addAllergy(screen, "Sulfamethoxazole", "Hives");
        // Continue leaves the list and goes on to the current-medicine question.
        screen.moreContinueButton.performClick();
        assertEquals("Do you take any medicine now?", screen.questionText.getText().toString());
        // A No to the last question sends the answers and starts the reason screen.
        screen.findViewById(R.id.no_btn).performClick();
        // sent, then on to the next screen of the booking
        Tc.started(screen, com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonGarvavo.class);

        // open() now finds the video consultation, because slug was replaced. Page 1 is the health
        // info.
        open().viewPager.setCurrentItem(1);
        Tc.waitFor("the health info", () -> HealthInfoFragment.instance.getView() != null);
        // one card a medicine, each with its own reaction; each "No" once
        assertEquals(java.util.List.of("Have you had chest pain this week?", "No", "Are you allergic to any medicine?",
                "Medicine name", "Penicillin", "Reaction", "Hives", "Medicine name", "Ibuprofen", "Reaction", "Swollen lips",
                "Medicine name", "Sulfamethoxazole", "Reaction", "Hives", "Do you take any medicine now?", "No"),
                Tc.texts(HealthInfoFragment.instance.getView().findViewById(R.id.healthInfoList)));
    }

    @Test
    public void anAnswerWithBracketsAndQuotesReachesTheServerAsTyped() throws Exception {
        String token = app.util.AppUtils.getPreference("Authorization");
        NewConsultationHealthInfoNew screen = openHealthQuestions();
        // No to the first question, then Yes to allergies.
        screen.findViewById(R.id.no_btn).performClick();
        screen.findViewById(R.id.yes_btn).performClick();
        ((TextInputLayout) screen.multipleBody.getChildAt(0)).getEditText().setText("Amoxil [500 mg] \"forte\"");
        ((TextInputLayout) screen.multipleBody.getChildAt(1)).getEditText().setText("Hives");
        screen.successIcon.performClick();
        screen.moreContinueButton.performClick();
        screen.findViewById(R.id.no_btn).performClick();

        Tc.waitFor("the answer on the server", () -> {
            try {
                // The server returns JSON, so each quote comes back escaped as a backslash and a
                // quote.
                return Tc.http("GET", "/api/hospital-app/patient/consultations/" + slug + "/", null, token)
                        .contains("Amoxil [500 mg] \\\"forte\\\"");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void healthInfoTheServerRefusesIsShownAndTheQuestionsStay() throws Exception {
        NewConsultationHealthInfoNew screen = openHealthQuestions();
        // the server no longer holds the consultation when the answers are sent
        ConsultationModelCreateConsultation c = app.util.AppUtils.getActiveConsultation();
        // The "gone-" prefix gives a slug the server does not hold.
        c.consultation_slug = "gone-" + slug;
        app.util.AppUtils.saveActiveConsultation(c);
        // Three No answers answer every question, which sends the answers.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.no_btn).performClick();
        }

        Tc.waitFor("the refusal", () -> "No such consultation.".equals(Tc.dialogMessage()));
        // A null means the reason screen was not started after the refusal.
        assertEquals(null, Tc.nextStarted(screen, com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonGarvavo.class));
    }

    @Test
    public void eachAnswerIsSentOnceAndAnAnswerChangedOnGoingBackReplacesTheOldOne() throws Exception {
        NewConsultationHealthInfoNew screen = openHealthQuestions();
        screen.findViewById(R.id.no_btn).performClick();
        // two medicines the patient is allergic to
        screen.findViewById(R.id.yes_btn).performClick();
        ((TextInputLayout) screen.multipleBody.getChildAt(0)).getEditText().setText("Penicillin");
        ((TextInputLayout) screen.multipleBody.getChildAt(1)).getEditText().setText("Hives");
        screen.successIcon.performClick();
        addAllergy(screen, "Ibuprofen", "Swollen lips");
        screen.moreContinueButton.performClick();
        // back from the next question to the allergies' list, and on again
        screen.onBackPressed();
        // Three rows means the two medicines plus the add row.
        assertEquals(3, screen.addMoreList.getAdapter().getCount());
        screen.moreContinueButton.performClick();
        // a medicine taken now, then back to the question and "No" instead
        screen.findViewById(R.id.yes_btn).performClick();
        ((TextInputLayout) screen.multipleBody.getChildAt(4)).getEditText().setText("Metformin");
        ((TextInputLayout) screen.multipleBody.getChildAt(5)).getEditText().setText("2");
        screen.successIcon.performClick();
        // Back returns from the medicine form to the question, so No can replace Yes.
        screen.onBackPressed();
        assertEquals("Do you take any medicine now?", screen.questionText.getText().toString());
        screen.findViewById(R.id.no_btn).performClick();

        // The answers are read from the saved consultation's patient_healthinfo JSON.
        JSONArray sent = new JSONObject(app.util.AppUtils.getActiveConsultation().consultation_extras.patient_healthinfo)
                .getJSONArray("consultation_answers");
        java.util.List<String> answers = new java.util.ArrayList<>();
        for (int i = 0; i < sent.length(); i++) {
            answers.add(sent.getJSONObject(i).getString("question_id") + "=" + sent.getJSONObject(i).getString("answer"));
        }
        // Each allergy field appears once per medicine, and there is no Metformin entry. So going
        // back and forth replaced answers instead of adding them again.
        assertEquals(java.util.List.of("11=Penicillin", "12=Hives", "11=Ibuprofen", "12=Swollen lips", "40=No", "10=Yes", "20=No"), answers);
        Tc.started(screen, com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonGarvavo.class);
    }

    @Test
    public void typedSymptomsOfAConsultationWithoutASpecialityAreSent() throws Exception {
        NewConsultationHealthInfoNew screen = openHealthQuestions(null);
        // With no clinic, the first question is a free-text field, so the wait is on fields rather
        // than on question text.
        Tc.waitFor("the first question", () -> screen.multipleBody.getChildCount() > 0);
        assertEquals("Describe your symptoms", ((TextInputLayout) screen.multipleBody.getChildAt(0)).getHint().toString());
        ((TextInputLayout) screen.multipleBody.getChildAt(0)).getEditText().setText("Headache since morning");
        screen.successIcon.performClick();
        assertEquals("Are you allergic to any medicine?", screen.questionText.getText().toString());
        screen.findViewById(R.id.no_btn).performClick();
        // The two No answers cover the allergy question and the current-medicine question.
        screen.findViewById(R.id.no_btn).performClick();

        // The typed symptoms must appear in patient_healthinfo with an empty parent_question_id.
        assertTrue(app.util.AppUtils.getActiveConsultation().consultation_extras.patient_healthinfo
                .contains("{\"question_id\":\"1\",\"parent_question_id\":\"\",\"answer\":\"Headache since morning\"}"));
        Tc.started(screen, com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonGarvavo.class);
    }

    /** Books a cardiology video consultation for it and opens its health questions. */
    private NewConsultationHealthInfoNew openHealthQuestions() throws Exception {
        // A cardiology clinic gives the three-question set. The wait is on the question text.
        NewConsultationHealthInfoNew screen = openHealthQuestions("cardiology");
        Tc.waitFor("the first question", () -> screen.questionText.getText().length() > 0);
        return screen;
    }

    /** The same with the clinic permalink given, none when null, without waiting for the questions. */
    private NewConsultationHealthInfoNew openHealthQuestions(String clinic) throws Exception {
        // Each call stores a newly returned slug in the field, replacing the text consultation's
        // slug.
        slug = Tc.book(app.util.AppUtils.getPreference("Authorization"), "tc-reader", "video", "dr-vikram-shah").getString("consultation_slug");
        // Only the specialist name, type, slug and clinic are set. The rest keeps the model's
        // defaults.
        ConsultationModelCreateConsultation c = new ConsultationModelCreateConsultation();
        c.specialist.full_name = "Vikram Shah";
        c.consultation_type = "Video";
        c.consultation_slug = slug;
        c.clinic = new com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Clinic();
        // A null permalink gives the consultation no speciality.
        c.clinic.clinic_permalink = clinic;
        app.util.AppUtils.saveActiveConsultation(c);
        return Robolectric.buildActivity(NewConsultationHealthInfoNew.class).setup().get();
    }

    private static void addAllergy(NewConsultationHealthInfoNew screen, String medicine, String reaction) {
        ListView list = screen.addMoreList;
        // The add row is the last row of the list.
        int add = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(add, null, list), add, 0);
        // The add row appends two fields at the end, so the new ones are at n-2 and n-1.
        int n = screen.multipleBody.getChildCount();
        ((TextInputLayout) screen.multipleBody.getChildAt(n - 2)).getEditText().setText(medicine);
        ((TextInputLayout) screen.multipleBody.getChildAt(n - 1)).getEditText().setText(reaction);
        // The tick adds the medicine as a new row above the add row.
        screen.successIcon.performClick();
    }

    @Test
    public void aChosenFileIsUploadedToTheConsultation() throws Exception {
        ConsultationGarvavo screen = open();
        java.io.File report = java.io.File.createTempFile("rash-report", ".pdf");
        java.nio.file.Files.write(report.toPath(), "%PDF-1.4 rash report".getBytes());

        // The activity result is delivered directly with RESULT_OK and a file URI for the temp
        // report.
        screen.onActivityResult(7, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(report)));

        String token = app.util.AppUtils.getPreference("Authorization");
        // The upload counts as done once the server's consultation JSON names the file. Read
        // errors keep the wait going.
        Tc.waitFor("the upload to reach the server", () -> {
            try {
                return Tc.http("GET", "/api/hospital-app/patient/consultations/" + slug + "/", null, token).contains(report.getName());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
