/*
 * Runs a question-by-question health questionnaire for the active consultation and stores and
 * submits the answers. LoadQuestionsTask loads the questions into pendingQuestions, whose head is
 * the question on screen. showQuestion then shows either a yes/no panel or input fields, and each
 * form the patient saves adds one group to currentAnswers, which the add-more list displays.
 * commitAnswers files those groups under the question's position in answers and moves on. After
 * the last question, submitHealthInfo merges answers with the yes/no entries of patientAnswers
 * into the active consultation and, except for text consultations, SubmitHealthInfoTask posts
 * them. currentState records which panel updateLayoutState last showed, and onBackPressed uses it
 * with allQuestions to step back one question.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.garvavo.listeners.YesAnswerClickListener;
import app.garvavo.listeners.NoAnswerClickListener;
import app.util.AppUtils;
import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.call.session.ConsultationFlow;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.InterceptBlockingTouchListener;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are public, so any object given this activity, such as the yes/no click listeners,
 * can read and change them. pendingQuestions, allQuestions, answers and currentAnswers must stay
 * in step, as the comments on each field describe.
 */
public class NewConsultationHealthInfoNew extends BaseScreenActivity {
    public String className = getClass().getName();
    public EditText dateField;
    public static String healthInfoQuestion;
    public LatoRegularText questionText;
    public LatoRegularText labelText;
    public LatoRegularText topLabelText;
    public LinearLayout yesButton;
    public LinearLayout noButton;
    public LinearLayout multipleBody;
    public ImageView successIcon;
    public ImageView cancelIcon;
    public ImageView addIcon;
    public RelativeLayout polarContent;
    public FrameLayout multipleContent;
    public RelativeLayout moreContent;
    public ListView addMoreList;
    public ViewGroup docDetailsWrapper;
    /**
     * Stays 1 until the questions load, then holds the number of top-level questions and serves as
     * the denominator of the "Question n/total" text.
     */
    public int totalQuestions = 1;
    /**
     * Holds 0 before any panel is shown, then the value last passed to updateLayoutState: 1 for
     * the yes/no panel, 2 for the input form, 3 for the add-more list.
     */
    public int currentState = 0;
    public JSONObject currentAnswerObject;
    public String questionLabel = "";
    /**
     * Yes/no answer objects keyed by question_id. showQuestion removes the entry for a question
     * that is asked again, onBackPressed reads it to decide whether to restore groups, and
     * submitHealthInfo appends it after the field answers.
     */
    public JSONArray patientAnswers;
    /**
     * Questions not yet finished, in server order, with the one on screen at index 0.
     * advanceQuestion removes the head except for the last question, and onBackPressed puts the
     * previous question back at the front.
     */
    public ArrayList<JSONObject> pendingQuestions;
    /**
     * The full server list, filled once in LoadQuestionsTask and not changed afterwards, so
     * allQuestions.size() - pendingQuestions.size() is the index of the question on screen.
     */
    public ArrayList<JSONObject> allQuestions;
    /**
     * Lookup of every question that can have a text field: each top-level question's
     * on_yes_question children, plus each top-level question that is not Polar.
     * collectFieldAnswers matches field hints against the titles stored here.
     */
    public ArrayList<JSONObject> onYesQuestions = null;
    /**
     * Scratch list that collectFieldAnswers clears and refills on each call.
     */
    public ArrayList<JSONObject> collectedAnswers;
    /**
     * Holds one string per question position, each being the text of currentAnswers at commit
     * time, such as "[]" or "[[{...}], [{...}]]".
     */
    public ArrayList<String> answers;
    /**
     * Groups entered for the question on screen, each the JSON array text of one saved form. Its
     * size also sets the position of the add row in MoreItemsAdapter and in the click checks.
     */
    public ArrayList<String> currentAnswers;
    /**
     * commitAnswers adds to it but, unlike answers, it is never trimmed, so a question that is
     * answered twice after going back appears twice here.
     */
    public ArrayList<String> answeredGroups = new ArrayList<>();
    public LinearLayout toolbarBlock;
    public TextView toolbarTitle;
    public View moreContinueButton;
    /**
     * An empty list reaches the else branch when the server sent no questions. advanceQuestion
     * submits on its own rather than emptying the list.
     */
    public void showNextQuestion() {
        if (pendingQuestions.size() > 0) {
            showCurrentQuestion();
        } else {
            submitHealthInfo();
        }
    }
    /**
     * On a JSON error it returns before anything is saved. Otherwise the payload replaces
     * patient_healthinfo and is saved. A text consultation then goes to the next step without a
     * network call, and any other type posts through SubmitHealthInfoTask. When offline, only an
     * alert is shown and the saved payload stays in place.
     */
    public final void submitHealthInfo() {
        String answeredGroupStr = answeredGroups.toString();
        String currentAnswersStr = currentAnswers.toString();
        String answersArrayStr = answers.toString();
        String collectedAnswersStr = collectedAnswers.toString();
        // Joining the list gives nested JSON array text, because each entry is already array text:
        // entries "[]" and "[[{...}]]" become "[[], [[{...}]]]", which flattenAnswers walks down
        // to the objects.
        String answersStr = new StringBuilder().append(answersArrayStr).toString();
        // Builds the stored payload from JSON objects. The committed answer groups and
        // patientAnswers are flattened into one array, in that order, and BOLD flags and null
        // entries are dropped. Example: answers
        // ["[[{\"question_id\":\"7\",\"answer\":\"NA\"}]]"] and patientAnswers
        // [{"question_id":"3","answer":"Yes"}] give
        // {"consultation_answers":[{"question_id":"7","answer":"NA"},{"question_id":"3","answer":"Yes"}]}.
        // With answers ["[]"], the empty group adds nothing.
        String bodyString;
        try {
            JSONArray consultationAnswers = new JSONArray();
            flattenAnswers(new JSONArray(answersStr), consultationAnswers);
            flattenAnswers(patientAnswers, consultationAnswers);
            bodyString = new JSONObject().put("consultation_answers", consultationAnswers).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ConsultationModelCreateConsultation consultationModel = AppUtils.getActiveConsultation();
        // The save must come before the branch below, because SubmitHealthInfoTask reads the
        // payload back from the active consultation and does not take it as an argument.
        consultationModel.consultation_extras.patient_healthinfo = bodyString;
        AppUtils.saveActiveConsultation(consultationModel);
        // A text consultation skips the upload here and leaves the payload only in the saved
        // consultation.
        if (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_text))) {
            ConsultationFlow.navigateFromActivity(this, null);
            return;
        }
        if (CommonMethods.isNetworkConnected(this)) {
            new SubmitHealthInfoTask().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
    /**
     * Walks depth-first, so objects keep their left-to-right order across nesting levels. Values
     * that are neither an array nor an object, including JSONObject.NULL, add nothing.
     */
    private void flattenAnswers(Object value, JSONArray out) throws JSONException {
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                flattenAnswers(((JSONArray) value).opt(i), out);
            }
        } else if (value instanceof JSONObject) {
            // Re-parsing the text creates a new object, so removing BOLD leaves the objects held
            // in patientAnswers unchanged.
            JSONObject object = new JSONObject(value.toString());
            object.remove("BOLD");
            out.put(object);
        }
    }
    /**
     * With more than one question pending, it drops the head and shows the next one. The last
     * question is not removed: submitting directly keeps it at index 0, so the index arithmetic in
     * commitAnswers and onBackPressed still points at it.
     */
    public void advanceQuestion() {
        if (pendingQuestions.size() > 1) {
            pendingQuestions.remove(0);
            showNextQuestion();
        } else {
            submitHealthInfo();
        }
    }
    /**
     * Stores the groups of the question on screen as its entry of answers, one entry a question in
     * order, after dropping the entries of this and later questions from an earlier pass, and
     * onBackPressed restores from them. answeredGroups keeps every group. currentAnswers is
     * cleared before moving on because the next screen's adapters read its size. An empty group
     * is stored as "[]".
     */
    public void commitAnswers() {
        // Keeps only the entries of questions before this one. Example: 4 questions with 3 pending
        // gives 1, so a stale entry at index 1, left from answering this question before going
        // back, is dropped and the new entry replaces it.
        while (answers.size() > allQuestions.size() - pendingQuestions.size()) {
            answers.remove(answers.size() - 1);
        }
        // The list's text form wraps the array texts, so two groups give "[[{...}], [{...}]]".
        // onBackPressed and submitHealthInfo parse that as an array of arrays.
        answers.add(new StringBuilder().append("").append(currentAnswers).toString());
        answeredGroups.add(new StringBuilder().append("").append(currentAnswers).toString());
        currentAnswers.clear();
        advanceQuestion();
    }
    /**
     * The toolbar title is chosen by consultation type: video and phone get their own strings, and
     * any other type gets the text title. The lists are created before LoadQuestionsTask starts,
     * because its onPostExecute fills them. When offline, only an alert appears and no question is
     * shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_info_questions);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (AppUtils.getActiveConsultation().consultation_type.equals(
                getString(R.string.consult_type_video))) {
            toolbarTitle.setText(getString(R.string.video_consultation));
        } else if (AppUtils.getActiveConsultation().consultation_type.equals(
                getString(R.string.consult_type_phone))) {
            toolbarTitle.setText(getString(R.string.phone_consultation));
        } else {
            toolbarTitle.setText(getString(R.string.text_consultation));
        }
        CommonMethods.setBackToolbarWithTitle(this, "");
        docDetailsWrapper = (ViewGroup) findViewById(R.id.DocdetailsWrapper);
        CommonMethods.bindSpecialistHeader(docDetailsWrapper);
        // These start empty on each creation, so nothing answered earlier carries into this
        // screen.
        onYesQuestions = new ArrayList<>();
        patientAnswers = new JSONArray();
        pendingQuestions = new ArrayList<>();
        allQuestions = new ArrayList<>();
        collectedAnswers = new ArrayList<>();
        answers = new ArrayList<>();
        currentAnswers = new ArrayList<>();
        polarContent = (RelativeLayout) findViewById(R.id.polar_content);
        yesButton = (LinearLayout) findViewById(R.id.yes_btn);
        noButton = (LinearLayout) findViewById(R.id.no_btn);
        questionText = (LatoRegularText) findViewById(R.id.question_tv);
        multipleContent = (FrameLayout) findViewById(R.id.multiple_content);
        multipleBody = (LinearLayout) findViewById(R.id.multiple_body);
        LatoRegularText multipleContinueBtn = (LatoRegularText) findViewById(R.id.category_continue);
        successIcon = (ImageView) findViewById(R.id.success);
        labelText = (LatoRegularText) findViewById(R.id.label);
        cancelIcon = (ImageView) findViewById(R.id.cancel);
        addMoreList = (ListView) findViewById(R.id.add_more_content);
        moreContent = (RelativeLayout) findViewById(R.id.more_content);
        moreContinueButton = (View) findViewById(R.id.more_continue);
        topLabelText = (LatoRegularText) findViewById(R.id.top_label_conditions);
        toolbarBlock = (LinearLayout) findViewById(R.id.toolbar_block);
        hideKeyboard();
        if (CommonMethods.isNetworkConnected(this)) {
            new LoadQuestionsTask().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
    /**
     * Shows the groups already entered for a yes/no question whose follow-ups are the fields of
     * questionArray, and continuing commits all of them. Only the add row, whose position equals
     * currentAnswers.size(), responds to a click, opening an empty form for another group. The
     * check reads currentAnswers when clicked, so it follows groups added later.
     */
    public void showAddMore(final JSONArray questionArray) {
        updateLayoutState(3);
        moreContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitAnswers();
            }
        });
        addMoreList.setAdapter(new MoreItemsAdapter());
        addMoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == currentAnswers.size()) {
                    showMultipleFields(questionArray,true);
                }
            }
        });
    }
    /**
     * Same list as showAddMore, for a question answered through one field: the add row reopens
     * showSingleField with several answers allowed.
     */
    public void showInfoQuestion(final JSONObject question, final boolean multipleQuestion) {
        updateLayoutState(3);
        moreContinueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commitAnswers();
            }
        });
        addMoreList.setAdapter(new MoreItemsAdapter());
        addMoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == currentAnswers.size()) {
                    showSingleField(question, multipleQuestion);
                }
            }
        });
        try {
            // Asks for the position after the add row so the list scrolls to its end. If that call
            // throws, the add row's own position is used instead.
            addMoreList.setSelection(currentAnswers.size() + 1);
        } catch (Exception e) {
            addMoreList.setSelection(currentAnswers.size());
        }
    }
    /**
     * Fetches the question list on a pool thread and builds the lists on the main thread. The
     * dialog cannot be cancelled, so the screen stays blocked until onPostExecute dismisses it.
     */
    public class LoadQuestionsTask extends AsyncTask<String, String, String>  {
        public ProgressDialog progressDialog = new ProgressDialog(NewConsultationHealthInfoNew.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... values) {
            JSONObject object = new JSONObject();
            try {
                // "none" is sent when the consultation has no clinic, or the clinic's permalink is
                // null or empty.
                String clinicPermalink = "none";
                if (AppUtils.getActiveConsultation().clinic != null) {
                    if (AppUtils.getActiveConsultation().clinic.clinic_permalink != null) {
                        if (!AppUtils.getActiveConsultation().clinic.clinic_permalink.equals("")) {
                            clinicPermalink = AppUtils.getActiveConsultation().clinic.clinic_permalink;
                        }
                    }
                }
                object.put("clinic_permalink", "" + clinicPermalink);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ApiClient.postJson(NewConsultationHealthInfoNew.this, "https://telehealth.example:7744/api/hospital-app/patient/questions_list_all/", object.toString());
        }
        /**
         * Runs on the main thread, so it can fill the lists and show the first question directly.
         */
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                JSONObject responseObject = new JSONObject(response);
                // The same objects are added to both lists, so an entry in pendingQuestions and
                // the matching entry in allQuestions are one shared object.
                JSONArray questionsArray = responseObject.optJSONArray("questions");
                for (int i = 0; i < questionsArray.length(); i++) {
                    pendingQuestions.add(questionsArray.getJSONObject(i));
                    allQuestions.add(questionsArray.getJSONObject(i));
                }

                // Fixed here and not updated as questions advance, so the counter in
                // showCurrentQuestion keeps this total.
                totalQuestions = pendingQuestions.size();

                for (int i = 0; i < pendingQuestions.size(); i++) {
                    JSONArray onYesQuestion = new JSONArray();
                    // getJSONArray throws when a question has no on_yes_question. The catch below
                    // then skips the rest of this loop and showNextQuestion, leaving no question
                    // on screen.
                    onYesQuestion = pendingQuestions.get(i).getJSONArray("on_yes_question");

                    for (int j = 0; j < onYesQuestion.length(); j++) {
                        onYesQuestions.add(onYesQuestion.getJSONObject(j));
                    }
                    // A question that is not yes/no is a field itself and is looked up the same way.
                    if (!pendingQuestions.get(i).optString("answer_type").equals("Polar")) {
                        onYesQuestions.add(pendingQuestions.get(i));
                    }
                }

                showNextQuestion();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Kept in its own try after the parsing block, so a parse error still closes the
            // dialog.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds one form with a field for each question in questionArray. Fields from earlier forms
     * are hidden, not removed, so multipleBody grows with each call. The save and cancel icons are
     * rewired on each call and decide where the screen goes next.
     */
    public void showMultipleFields(final JSONArray questionArray, final boolean multipleQuestion) {
        for (int i = 0; i < multipleBody.getChildCount(); i++) {
            View wrapper = multipleBody.getChildAt(i);
            wrapper.setVisibility(View.GONE);
            ViewGroup group = (ViewGroup) wrapper;
            group.getChildAt(0).setVisibility(View.GONE);
        }
        cancelIcon.setVisibility(View.VISIBLE);
        successIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving when no field maps to a question keeps the form open with a message.
                // Otherwise, a question that allows several answers returns to the list of groups,
                // and any other question commits at once.
                boolean valuePresent = collectFieldAnswers();
                if (valuePresent) {
                    if (multipleQuestion) {
                        showAddMore(questionArray);
                    } else {
                        showToolbar();
                        commitAnswers();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "All fields cannot be blank", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards this form. If groups already exist it returns to their list; if
                // there are none it shows the current question again. For a single-answer question
                // it commits whatever currentAnswers holds, which may be an empty group.
                if (multipleQuestion) {
                    if (currentAnswers.size() != 0) {
                        showAddMore(questionArray);
                    } else {
                        showCurrentQuestion();
                    }
                } else {
                    showToolbar();
                    commitAnswers();
                }
            }
        });


        for (int i = 0; i < questionArray.length(); i++) {
            try {
                JSONObject question = questionArray.getJSONObject(i);
                final EditText field = new EditText(this);
                // A 500-character limit is set first, then setAsciiFilter is applied to the same
                // field.
                InputFilter[] commentFilterArray = new InputFilter[1];
                commentFilterArray[0] = new InputFilter.LengthFilter(500);
                field.setFilters(commentFilterArray);
                CommonMethods.setAsciiFilter(field);
                // Kept aside for Quantity fields.
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(4);
                int result;
                // Maps Information to 1, Name to 0, Quantity to 2 and DateTime to 3. Any other
                // type gives -1 and keeps only the filters set above.
                String patientInput = question.optString("answer_type");
                switch (patientInput) {
                    case "Information":
                        result = 1;
                        break;
                    case "Name":
                        result = 0;

                        break;
                    case "Quantity":
                        result = 2;
                        break;
                    case "DateTime":
                        result = 3;
                        break;
                    default:
                        result = -1;
                }
                switch (result) {
                    case 0:
                        CommonMethods.setAsciiFilterWithLength(field, 128);
                        field.setOnTouchListener(new InterceptBlockingTouchListener(field.getId()));

                        break;
                    case 1:
                        CommonMethods.setAsciiFilterWithLength(field, 512);
                        field.setOnTouchListener(new InterceptBlockingTouchListener(field.getId()));
                        break;
                    case 2:
                        // setFilters replaces the whole filter array, so a Quantity field ends up
                        // with the 4-character limit alone, which allows numbers up to 9999.
                        field.setFilters(filterArray);
                        field.setInputType(InputType.TYPE_CLASS_NUMBER);
                        field.setOnTouchListener(new InterceptBlockingTouchListener(field.getId()));

                        break;
                    case 3:
                        // dateField is overwritten for each DateTime field in the loop; the
                        // picker writes into the field that opened it.
                        dateField = field;
                        field.setTypeface(Constants.inputTypeface);
                        field.setCursorVisible(false);
                        // TYPE_NULL and the hidden cursor keep the keyboard from editing the
                        // field, so its value comes only from the picker dialog.
                        field.setInputType(InputType.TYPE_NULL);
                        field.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {

                                // Acts only when the finger lifts, so one tap opens one dialog.
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    hideKeyboard();
                                    final Dialog dialog = new Dialog(NewConsultationHealthInfoNew.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.calender_layout);
                                    final NumberPicker scaleYearPicker = (NumberPicker) dialog.findViewById(R.id.scale_year);
                                    final NumberPicker scaleMonthPicker = (NumberPicker) dialog.findViewById(R.id.scale_month);
                                    final NumberPicker scaleDayPicker = (NumberPicker) dialog.findViewById(R.id.scale_day);
                                    final TextView selectedDateText = (TextView) dialog.findViewById(R.id.selectedyear_txt);
                                    Button continueButton = (Button) dialog.findViewById(R.id.continueBtn);

                                    // The pickers start at today's year, month and day from
                                    // CommonMethods, and the year range covers this year and the
                                    // 100 before it. In the current year the month stops at this
                                    // month, and in this month the day stops at today.
                                    final int maxYear = CommonMethods.currentYear;
                                    final int maxMonth = CommonMethods.currentMonth;
                                    final int maxDay = CommonMethods.currentDay;

                                    scaleYearPicker.setMaxValue(maxYear);
                                    scaleYearPicker.setValue(maxYear);
                                    scaleYearPicker.setMinValue(maxYear - 100);

                                    scaleMonthPicker.setMaxValue(maxMonth);
                                    scaleMonthPicker.setValue(maxMonth);
                                    scaleMonthPicker.setMinValue(1);

                                    scaleDayPicker.setMaxValue(maxDay);
                                    scaleDayPicker.setValue(maxDay);
                                    scaleDayPicker.setMinValue(1);

                                    // Wrapping is turned off, so scrolling below 1 or above the
                                    // maximum does not jump to the other end.
                                    scaleYearPicker.setWrapSelectorWheel(false);
                                    scaleMonthPicker.setWrapSelectorWheel(false);
                                    scaleDayPicker.setWrapSelectorWheel(false);

                                    // This date is only for display in the preview; the value
                                    // stored in the field is built separately when Continue is
                                    // pressed.
                                    String firstDate = scaleYearPicker.getValue() + "-" + scaleMonthPicker.getValue() + "-" +
                                            scaleDayPicker.getValue();
                                    selectedDateText.setText(CommonMethods.formatDisplayDate(firstDate));

                                    scaleMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                                        @Override
                                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                                            // In the current year and month, the day is capped at
                                            // today and set to today. In any other month the range
                                            // is that month's length from getDaysInMonth, and the
                                            // day resets to 1.
                                            if (newVal == maxMonth && scaleYearPicker.getValue() == maxYear) {
                                                scaleDayPicker.setMaxValue(maxDay);
                                                scaleDayPicker.setValue(maxDay);
                                                scaleDayPicker.setMinValue(1);
                                            } else {
                                                scaleDayPicker.setMaxValue(CommonMethods.getDaysInMonth(scaleYearPicker.getValue(), newVal));
                                                scaleDayPicker.setValue(1);
                                                scaleDayPicker.setMinValue(1);
                                            }
                                            scaleYearPicker.setWrapSelectorWheel(false);
                                            scaleMonthPicker.setWrapSelectorWheel(false);
                                            scaleDayPicker.setWrapSelectorWheel(false);

                                            StringBuilder builder = new StringBuilder();
                                            builder.append(scaleYearPicker.getValue()).append("-");
                                            builder.append(scaleMonthPicker.getValue()).append("-");
                                            builder.append(scaleDayPicker.getValue());

                                            selectedDateText.setText(CommonMethods.formatDisplayDate(builder.toString()));
                                        }
                                    });

                                    scaleYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                                        @Override
                                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                                            // Returning to the current year caps the month at this
                                            // month, and if that month is selected, the day is
                                            // capped at today and set to today.
                                            if (newVal == maxYear) {
                                                scaleMonthPicker.setMaxValue(maxMonth);
                                                if (scaleMonthPicker.getValue() == maxMonth) {
                                                    scaleDayPicker.setMaxValue(maxDay);
                                                    scaleDayPicker.setValue(maxDay);
                                                    scaleDayPicker.setMinValue(1);

                                                } else {
                                                    if (scaleMonthPicker.getValue() > maxMonth) {
                                                        scaleMonthPicker.setMaxValue(maxMonth);
                                                        scaleMonthPicker.setValue(maxMonth);
                                                        scaleMonthPicker.setMinValue(1);
                                                        scaleDayPicker.setMaxValue(CommonMethods.getDaysInMonth(newVal, scaleMonthPicker.getValue()));
                                                        scaleDayPicker.setValue(1);
                                                        scaleDayPicker.setMinValue(1);
                                                    }
                                                }

                                            } else {
                                                // Any earlier year allows all 12 months, and the day
                                                // range follows the month that is still selected.
                                                scaleMonthPicker.setMaxValue(12);
                                                scaleDayPicker.setMaxValue(CommonMethods.getDaysInMonth(newVal, scaleMonthPicker.getValue()));
                                                scaleDayPicker.setValue(1);
                                                scaleDayPicker.setMinValue(1);
                                            }
                                            scaleYearPicker.setWrapSelectorWheel(false);
                                            scaleMonthPicker.setWrapSelectorWheel(false);
                                            scaleDayPicker.setWrapSelectorWheel(false);

                                            StringBuilder builder = new StringBuilder();
                                            builder.append(scaleYearPicker.getValue()).append("-");
                                            builder.append(scaleMonthPicker.getValue()).append("-");
                                            builder.append(scaleDayPicker.getValue());
                                            selectedDateText.setText(CommonMethods.formatDisplayDate(builder.toString()));

                                        }
                                    });

                                    scaleDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                                        @Override
                                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                            StringBuilder builder = new StringBuilder();
                                            builder.append(scaleYearPicker.getValue()).append("-");
                                            builder.append(scaleMonthPicker.getValue()).append("-");
                                            builder.append(scaleDayPicker.getValue());
                                            selectedDateText.setText(CommonMethods.formatDisplayDate(builder.toString()));

                                        }
                                    });

                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    dialog.show();
                                    continueButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (dialog != null) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Month and day are padded to two digits, so month 4
                                            // and day 7 become "04" and "07", and the field gets
                                            // year-04-07. collectFieldAnswers sends that text as
                                            // the answer.
                                            String monthVal = "" + scaleMonthPicker.getValue();
                                            if (scaleMonthPicker.getValue() < 10) {
                                                StringBuilder builder = new StringBuilder("0");
                                                builder.append(scaleMonthPicker.getValue());
                                                monthVal = builder.toString();
                                            }

                                            String dayVal = "" + scaleDayPicker.getValue();
                                            if (scaleDayPicker.getValue() < 10) {
                                                StringBuilder builder = new StringBuilder("0");
                                                builder.append(scaleDayPicker.getValue());
                                                dayVal = builder.toString();
                                            }

                                            String date = "" + scaleYearPicker.getValue() + "-" + monthVal + "-" + dayVal;
                                            String date1 = CommonMethods.formatDisplayDate("" + scaleYearPicker.getValue() + "-" + monthVal + "-" + dayVal);
                                            field.setText(date);
                                        }
                                    });
                                }
                                // Returning false lets the touch continue to the field's own
                                // handling.
                                return false;
                            }
                        });

                        break;
                    default:
                        break;
                }
                // Only the first field takes focus. The keyboard request runs 200 ms later, after
                // this method has added the field to multipleBody below.
                if (i == 0) {
                    field.requestFocus();
                    field.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager keyboard = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            keyboard.showSoftInput(field, 0);
                        }
                    }, 200);
                }
                // The hint is the question title, and collectFieldAnswers maps the field back to
                // its question by that text, not by the id tags set next.
                field.setHint("" + question.optString("health_information_question"));
                field.setTag(R.string.id, "" + question.optString("id"));
                field.setTag(R.string.parent_id, "" + question.optString("parent_question"));
                field.setTextSize(14);

                try {
                    field.setBackground(getResources().getDrawable(R.drawable.bottom_line_edittext));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // A Name question with a non-empty answer_mapping is tagged "True" and every other
                // question "False".
                if (question.optString("answer_type").equals("Name") && !question.optString("answer_mapping").equals("")) {
                    field.setTag(R.string.bold, "True");
                } else {
                    field.setTag(R.string.bold, "False");
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // These margins are in pixels, not density-independent units.
                params.setMargins(80, 0, 80, 20);

                // TextInputLayout takes the field's hint as its floating label, and
                // collectFieldAnswers reads the hint back from there.
                TextInputLayout textInputLayout = (TextInputLayout) getLayoutInflater().inflate(R.layout.text_wrapper, null);
                LinearLayout.LayoutParams inputLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                textInputLayout.setLayoutParams(inputLayout);
                textInputLayout.addView(field);
                multipleBody.addView(textInputLayout, params);
                // This runs for each field; repeating it only sets the same panel again. A
                // question whose JSON fails to read is left without a field.
                updateLayoutState(2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Turns the visible fields into one JSON-array string and appends it to currentAnswers.
     * Returns false only when no visible field maps to a question. collectedAnswers is cleared
     * first, and hidden fields from earlier rounds, though still children of multipleBody, are
     * skipped, so each group string holds only the fields on screen.
     */
    public boolean collectFieldAnswers() {
        collectedAnswers.clear();
        for (int i = 0; i < multipleBody.getChildCount(); i++) {
            // Each child is cast to TextInputLayout, which holds because both field builders add
            // only these wrappers.
            TextInputLayout textInputLayout = (TextInputLayout) multipleBody.getChildAt(i);
            EditText textItem = textInputLayout.getEditText();

            if (textInputLayout.getVisibility() == View.VISIBLE) {
                try {
                    String questionTitleVal = (String) textInputLayout.getHint();
                    String answerVal = textItem.getText().toString();
                    // Example: a field hinted "Medicine" and a question titled "medicine" with id
                    // 12 and parent_question 4 give
                    // {"question_id":"12","parent_question_id":"4","answer":...}. A missing id or
                    // parent_question throws, and the catch skips the remaining matches for that
                    // field.
                    for (int j = 0; j < onYesQuestions.size(); j++) {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject onYesObject = new JSONObject();
                        onYesObject = onYesQuestions.get(j);
                        String questionTitle = onYesObject.getString("health_information_question");
                        if (questionTitleVal != null) {
                            // Fields are mapped back to question ids by comparing hint text with
                            // the titles in onYesQuestions, ignoring case. Every question there with
                            // a matching title adds its own entry.
                            if (questionTitleVal.equalsIgnoreCase(questionTitle)) {
                                String questionId = onYesObject.getString("id");
                                String parentQuestionId = onYesObject.getString("parent_question");
                                jsonObject.put("question_id", questionId);
                                jsonObject.put("parent_question_id", parentQuestionId);
                                // A blank field is still recorded, with answer "NA", so a form
                                // whose matched fields are all blank still counts as saved.
                                if (textItem.getText().toString().equals("")) {
                                    jsonObject.put("answer", "NA");
                                } else {
                                    jsonObject.put("answer", textItem.getText().toString());
                                }
                                collectedAnswers.add(jsonObject);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Two entries give "[{...},{...}]": each entry is followed by a comma, and the trailing
        // comma is cut before the closing bracket.
        String mergedArray = "[";
        String verifiedAnswers = "";
        for (int i = 0; i < collectedAnswers.size(); i++) {
            StringBuilder builder = new StringBuilder(mergedArray);
            builder.append(collectedAnswers.get(i)).append(",");
            mergedArray = builder.toString();
            try {
                verifiedAnswers = verifiedAnswers + " " + collectedAnswers.get(i).getString("question_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mergedArray.length() > 0 && mergedArray.charAt(mergedArray.length() - 1) == ',') {
            mergedArray = mergedArray.substring(0, mergedArray.length() - 1);
        }
        mergedArray = mergedArray + "]";
        // verifiedAnswers is checked only for being empty, that is, for whether any entry was
        // collected.
        if (verifiedAnswers.equals("")) {
            return false;
        }
        currentAnswers.add(mergedArray);
        return true;
    }
    /**
     * Like showMultipleFields, but for a single question: one plain field with only the ASCII
     * filter, no type-specific limit or date picker, and it always takes focus. Saving when
     * several answers are allowed leads to showInfoQuestion's list rather than showAddMore's.
     */
    public void showSingleField(final JSONObject question, final boolean multipleQuestion) {
        for (int i = 0; i < multipleBody.getChildCount(); i++) {
            View wrapper = multipleBody.getChildAt(i);
            wrapper.setVisibility(View.GONE);
            ViewGroup group = (ViewGroup) wrapper;
            group.getChildAt(0).setVisibility(View.GONE);
        }
        cancelIcon.setVisibility(View.VISIBLE);
        successIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valuePresent = collectFieldAnswers();

                if (valuePresent) {
                    if (multipleQuestion) {
                        showInfoQuestion(question, true);
                    } else {
                        showToolbar();
                        commitAnswers();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "All fields cannot be blank", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multipleQuestion) {
                    if (currentAnswers.size() != 0) {
                        showInfoQuestion(question, true);
                    } else {
                        showCurrentQuestion();
                    }
                } else {
                    showToolbar();
                    commitAnswers();
                }
            }
        });
        final EditText field = new EditText(this);
        CommonMethods.setAsciiFilter(field);
        field.requestFocus();
        field.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(field, 0);
            }
        }, 200);
        field.setHint("" + question.optString("health_information_question"));
        field.setTag(R.string.id, "" + question.optString("id"));
        field.setTag(R.string.parent_id, "" + question.optString("parent_question"));
        field.setTextSize(14);
        try {
            field.setBackground(getResources().getDrawable(R.drawable.bottom_line_edittext));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (question.optString("answer_type").equals("Name") && !question.optString("answer_mapping").equals("")) {
            field.setTag(R.string.bold, "True");
        } else {
            field.setTag(R.string.bold, "False");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(80, 0, 80, 20);

        TextInputLayout textInputLayout = (TextInputLayout) getLayoutInflater().inflate(R.layout.text_wrapper, null);
        LinearLayout.LayoutParams inputLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textInputLayout.setLayoutParams(inputLayout);
        textInputLayout.addView(field);
        multipleBody.addView(textInputLayout, params);
        updateLayoutState(2);
    }


    /**
     * Zero questions commit an empty group and move on, one goes through showQuestion as a single
     * field, and more than one shows all fields together.
     */
    public void showQuestionArray(JSONArray questionArray, boolean multipleQuestion) {
        if (questionArray.length() == 0) {
            currentAnswers.clear();
            commitAnswers();
        } else if (questionArray.length() == 1) {
            try {
                // checkJsonVal is true, so the caller's multipleQuestion value applies instead of
                // the question's own flag.
                showQuestion(questionArray.getJSONObject(0), multipleQuestion, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showMultipleFields(questionArray, multipleQuestion);
        }
    }
    /**
     * Polar questions use the yes/no screen. For other questions, the accept-multiple flag comes
     * from the question itself when checkJsonVal is false, or from the caller otherwise.
     * questionLabel keeps the previous label when this question has none. A yes/no answer given
     * to the question before is dropped, as it is asked again.
     */
    public void showQuestion(JSONObject questionObject, boolean multipleQuestion, boolean checkJsonVal) {
        String questionJson = questionObject.toString();
        if (questionObject.optString("answer_type").equals("Polar")) {
            updateLayoutState(1);
            // Walks backwards so that removing an entry does not skip the one after it.
            for (int i = patientAnswers.length() - 1; i >= 0; i--) {
                if (patientAnswers.optJSONObject(i).optString("question_id").equals(questionObject.optString("id"))) {
                    patientAnswers.remove(i);
                }
            }
            currentAnswerObject = new JSONObject();
            healthInfoQuestion = questionObject.optString("health_information_question");
            if (!questionObject.optString("question_label").equals("")) {
                questionLabel = questionObject.optString("question_label");
            }
            try {
                // When reached through showCurrentQuestion, this text is then replaced by the
                // question count.
                toolbarTitle.setText("" + questionLabel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean accepts_multiple_answers = questionObject.optBoolean("accept_multiple_answers");
            questionText.setText(healthInfoQuestion);
            // Each listener gets this activity, the question and its multiple-answer flag.
            yesButton.setOnClickListener(new YesAnswerClickListener(this, questionObject, accepts_multiple_answers));
            noButton.setOnClickListener(new NoAnswerClickListener(this, questionObject, accepts_multiple_answers));

        } else {
            if (!checkJsonVal) {
                showSingleField(questionObject, questionObject.optBoolean("accept_multiple_answers"));
            } else {
                showSingleField(questionObject, multipleQuestion);
            }
            if (!questionObject.optString("question_label").equals("")) {
                questionLabel = questionObject.optString("question_label");
            }
            // Sets the panel again after showSingleField, now with questionLabel updated, so the
            // form's label shows this question's label.
            updateLayoutState(2);
        }
    }

    /**
     * Shows the head of pendingQuestions with checkJsonVal false, so the question's own
     * accept_multiple_answers applies. The counter is total minus pending plus one: with 5
     * questions and 2 pending it reads "Question 4/5", and the last question reads "Question 5/5".
     */
    public void showCurrentQuestion() {
        showQuestion(pendingQuestions.get(0), false, false);
        try {
            toolbarTitle.setText("Question " + (totalQuestions - pendingQuestions.size() + 1) + "/" + totalQuestions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            labelText.setText("Question " + (totalQuestions - pendingQuestions.size() + 1) + "/" + totalQuestions);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when no view has focus.
     */
    public final void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The toolbar's home arrow goes through onBackPressed's question-by-question steps; super is
     * still called and its result returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves the activity only from the first question's yes/no panel; every other case changes
     * the screen and skips super. On the add-more list, the current question is shown again and
     * its groups are kept. Otherwise the groups in progress are dropped. answers is not trimmed
     * here; commitAnswers trims it when the question is answered again.
     */
    @Override
    public void onBackPressed() {
        boolean superOnBackPressed = true;
        if (currentState == 3) {
            superOnBackPressed = false;
            showNextQuestion();
        } else {
            // Index of the question on screen. Example: 4 questions with 3 pending gives 1, so
            // allQuestions.get(0) is restored.
            int index = allQuestions.size() - pendingQuestions.size();
            currentAnswers.clear();
            if (index != 0) {
                superOnBackPressed = false;
                // The question that advanceQuestion removed goes back to the front and becomes the
                // current one.
                pendingQuestions.add(0, allQuestions.get(index - 1));
                // For a yes/no question answered "Yes", its saved groups are rebuilt from answers.
                // Each answers entry is the text of a list of arrays, so it parses as an array of
                // arrays. Every inner array that contains an item with this question as its parent
                // is copied once. Setting l to the length ends the inner scan after the first match.
                if (pendingQuestions.get(0).optString("answer_type").equals("Polar")) {
                    for (int i = 0; i < patientAnswers.length(); i++) {
                        try {
                            JSONObject object = patientAnswers.getJSONObject(i);
                            if (object.optString("question_id").equals(pendingQuestions.get(0).optString("id"))) {
                                if (object.optString("answer").equals("Yes")) {
                                    for (int j = 0; j < answers.size(); j++) {
                                        JSONArray array = new JSONArray(answers.get(j));
                                        for (int k = 0; k < array.length(); k++) {
                                            JSONArray jArr = array.getJSONArray(k);
                                            for (int l = 0; l < jArr.length(); l++) {
                                                String parentId = jArr.getJSONObject(l).optString("parent_question_id");
                                                if (pendingQuestions.get(0).optString("id").equals(parentId)) {
                                                    currentAnswers.add("" + jArr);
                                                    l = jArr.length();
                                                }
                                            }
                                        }
                                    }

                                    // optString turns a JSON boolean true into "true", so both
                                    // forms match. A yes/no question that allows several answers
                                    // reopens the list with the restored groups; otherwise the
                                    // groups are dropped and the question is asked again.
                                    if (pendingQuestions.get(0).optString("accept_multiple_answers").equals("true")) {
                                        if (!pendingQuestions.get(0).optString("question_label").equals("")) {
                                            questionLabel = pendingQuestions.get(0).optString("question_label");
                                        }
                                        showAddMore(pendingQuestions.get(0).getJSONArray("on_yes_question"));
                                    } else {
                                        currentAnswers.clear();
                                        showNextQuestion();
                                    }
                                } else {
                                    // An answer other than "Yes" restores no groups, and the
                                    // question is asked again.
                                    currentAnswers.clear();
                                    showNextQuestion();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    currentAnswers.clear();
                    showNextQuestion();
                }
            } else {
                // On the first question, the form or the initial state shows the question again,
                // while the yes/no panel falls through to super.
                if (currentState != 1) {
                    superOnBackPressed = false;
                    currentAnswers.clear();
                    showNextQuestion();
                }
            }
        }
        if (superOnBackPressed) {
            super.onBackPressed();
        }
    }
    /**
     * Resets the visible panel to yes/no on each resume, including right after onCreate.
     * currentState is not changed, so onBackPressed still acts on the state set last.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            polarContent.setVisibility(View.VISIBLE);
            multipleContent.setVisibility(View.GONE);

        } catch (Exception e) {
            String message = e + "==";
            e.printStackTrace();
        }
    }

    /**
     * updateLayoutState calls this for the yes/no panel and for the add-more list.
     */
    public void showToolbar() {
        toolbarBlock.setVisibility(View.VISIBLE);
        try {
            // always fails; the exception is only logged
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rows are one per group in currentAnswers plus a final add row. getItem and getItemId return
     * null and 0 and carry no data.
     */
    public class MoreItemsAdapter extends BaseAdapter {

        /**
         * With no groups the list is empty, without even the add row. Two groups give 3 rows, with
         * the add row at position 2.
         */
        @Override
        public int getCount() {
            if (currentAnswers.size() > 0) {
                return currentAnswers.size() + 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each call inflates a new row.
            View view = convertView;
            // 0 marks the add row and 1 marks a group row.
            switch (position != currentAnswers.size() ? (char) 1 : (char) 0) {
                case 0:
                    LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                    view = layoutInflater.inflate(R.layout.add_more_cell, null);
                    // addIcon is reassigned each time an add row is built.
                    addIcon = (ImageView) view.findViewById(R.id.add_iv);
                    Drawable icon = getResources().getDrawable(R.drawable.add);
                    icon.setColorFilter(getResources().getColor(R.color.mildgrey), PorterDuff.Mode.SRC_ATOP);
                    addIcon.setImageDrawable(icon);
                    break;
                default:
                    LayoutInflater layoutInflater1 = LayoutInflater.from(getApplicationContext());
                    view = layoutInflater1
                            .inflate(R.layout.cell_more, null);
                    // Each currentAnswers entry is a JSON array string from collectFieldAnswers,
                    // one group. Only entries with the same parent_question_id
                    // as the last element are shown. Walking from the end means the newest answer
                    // for each question_id wins. An entry whose BOLD is "True" becomes the bold
                    // heading; the other non-empty answers become one line each.
                    JSONArray jArr;
                    try {
                        // Example:
                        // [{"question_id":"5","parent_question_id":"2","answer":"X","BOLD":"True"},{"question_id":"6","parent_question_id":"2","answer":"2"}]
                        // gives parentId "2". Question 6 adds the line "2", and question 5 sets
                        // the heading to "X". Lines come out in reverse group order.
                        jArr = new JSONArray(currentAnswers.get(position));
                        // An empty group makes this lookup throw; the catch leaves the row's texts
                        // as inflated.
                        String parentId = jArr.getJSONObject(jArr.length() - 1).optString("parent_question_id");
                        ArrayList<String> addedQuestionIds = new ArrayList<>();
                        int currentIndex = jArr.length() - 1;
                        String answers = "";
                        String bold = "";

                        // walk backwards so that each question of the group is shown only once
                        while (currentIndex >= 0) {
                            if (jArr.getJSONObject(currentIndex).optString("parent_question_id").equals(parentId)
                                    && !addedQuestionIds.contains(jArr.getJSONObject(currentIndex).optString("question_id"))) {
                                addedQuestionIds.add(jArr.getJSONObject(currentIndex).optString("question_id"));
                                if (!jArr.getJSONObject(currentIndex).optString("BOLD").equalsIgnoreCase("True")
                                        && !jArr.getJSONObject(currentIndex).optString("answer").equals("")) {
                                    if (currentIndex != jArr.length() - 1) {
                                        answers = answers + jArr.getJSONObject(currentIndex).optString("answer") + "\n";
                                    } else {
                                        answers = answers + jArr.getJSONObject(currentIndex).optString("answer") + "\n";
                                    }
                                } else if (jArr.getJSONObject(currentIndex).optString("BOLD").equalsIgnoreCase("True")) {
                                    bold = jArr.getJSONObject(currentIndex).optString("answer");
                                }
                            }
                            currentIndex--;
                        }

                        LatoRegularText answerText = (LatoRegularText) view.findViewById(R.id.textView7);
                        answerText.setLineSpacing(1, 1.2f);
                        answerText.setText(answers);
                        ((LatoBoldText) view.findViewById(R.id.textView8)).setText(bold);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
            return view;
        }
    }

    /**
     * Records the state for onBackPressed and leaves exactly one of polarContent, multipleContent
     * and moreContent visible. Any value other than 1 or 2 shows the add-more list.
     */
    public void updateLayoutState(int state) {
        currentState = state;
        if (state == 1) {
            hideKeyboard();
            try {
                showToolbar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            polarContent.setVisibility(View.VISIBLE);
            multipleContent.setVisibility(View.GONE);
            moreContent.setVisibility(View.GONE);
        } else if (state == 2) {
            // An empty label leaves the previous text in place.
            if (!questionLabel.equals("")) {
                labelText.setText(questionLabel);
            }
            toolbarBlock.setVisibility(View.GONE);
            try {
                // always fails; the exception is only logged
                throw new NullPointerException();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The header bound in onCreate is hidden for the form, and no state here shows it
            // again.
            docDetailsWrapper.setVisibility(View.GONE);
            polarContent.setVisibility(View.GONE);
            multipleContent.setVisibility(View.VISIBLE);
            moreContent.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            try {
                // The list's top label uses the same questionLabel as the form.
                topLabelText.setText(questionLabel);
                showToolbar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            moreContent.setVisibility(View.VISIBLE);
            polarContent.setVisibility(View.GONE);
            multipleContent.setVisibility(View.GONE);
        }
    }
    /**
     * Posts the payload that submitHealthInfo saved, reading it back from the active consultation
     * and sending it with the consultation slug.
     */
    public class SubmitHealthInfoTask extends android.os.AsyncTask<String, String, String> {
        public ProgressDialog progressDialog = new ProgressDialog(NewConsultationHealthInfoNew.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... datas) {
            JSONObject jsonObject = null;
            try {
                String dataString = AppUtils.getActiveConsultation().consultation_extras.patient_healthinfo;
                JSONObject jsonObject1 = new JSONObject(dataString);
                JSONArray jsonArray = jsonObject1.optJSONArray("consultation_answers");
                JSONArray jsonArray2 = new JSONArray();
                // Null entries are dropped again before sending, so [{...}, null] becomes [{...}].
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!jsonArray.isNull(i)) {
                        jsonArray2.put(jsonArray.get(i));
                    }
                }
                jsonObject = new JSONObject();
                jsonObject.put("consultation_slug", AppUtils.getActiveConsultation().consultation_slug);
                jsonObject.put("consultation_answers", jsonArray2);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return ApiClient.postJson(NewConsultationHealthInfoNew.this, "https://telehealth.example:7744//api/hospital-app/consultations/update_patient_health_information/", "" + jsonObject);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Dismissed before any alert or navigation, so the dialog does not stay on top of
            // them.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only a reply with SUCCESS true moves on. A refusal shows the server's message and any
            // other reply the generic error, and the screen stays, as it does offline. When
            // ConsultationFlow.isSelected is set, any existing ConsultationGarvavo is finished and
            // a new one is opened for this consultation, and the flag is reset.
            try {
                JSONObject reply = new JSONObject(response);
                if (!reply.getBoolean("SUCCESS")) {
                    CommonMethods.showErrorAlert(NewConsultationHealthInfoNew.this, reply.optString("message", getString(R.string.OOPS_TRY_AGAIN_STRING)));
                    return;
                }
            } catch (Exception e) {
                CommonMethods.showErrorAlert(NewConsultationHealthInfoNew.this, getString(R.string.OOPS_TRY_AGAIN_STRING));
                return;
            }
            if (!ConsultationFlow.isSelected) {
                ConsultationFlow.navigateFromActivity(NewConsultationHealthInfoNew.this, null);
            } else {
                try {
                    // Any exception here is swallowed, so a missing instance does not stop the new
                    // one from opening.
                    ConsultationGarvavo.activity.finish();
                } catch (Exception e) {
                }
                Intent intent = new Intent(NewConsultationHealthInfoNew.this, ConsultationGarvavo.class);
                intent.putExtra("ID", AppUtils.getActiveConsultation().consultation_slug);
                intent.putExtra("current_selection", "1");
                startActivity(intent);
                ConsultationFlow.isSelected = Boolean.FALSE;
            }

        }

    }

}
