/*
 * Shows one follow-up feedback question, chosen by the is_success intent extra, as a list of
 * tickable options, and tracks which ones the user picks. onCreate loads the appointment and the
 * question records through the local database helper, parses the question's option labels into
 * options, and binds them to OptionsAdapter. Each row click edits selectedOptions and redraws the
 * list. The close and proceed listeners are handed this activity, whose public fields filled here
 * (slugs, appointment, selectedOptions, isRequired) hold the collected answer.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.database.LocalDbHelper;
import app.ui.listeners.FeedbackBackListener;
import app.ui.listeners.FeedbackSubmitListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.AppointmentModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalFeedback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackalertActivity extends BaseScreenActivity {

    /**
     * Chooses between the went-right and went-wrong question; it is overwritten from the intent in
     * onCreate, where a missing extra leaves it true.
     */
    public Boolean isSuccess = true;
    /**
     * feedbackSlug comes from the general experience question, questionSlug from whichever
     * follow-up question was loaded, and patientFeedbackSlug is a new slug for the answer record.
     */
    public String feedbackSlug, patientFeedbackSlug, appointmentSlug, questionSlug;
    public AppointmentModel appointment;
    /**
     * Both default to true and are replaced only when the follow-up question record is found.
     */
    public Boolean isRequired = true, allowMultiple = true;
    public ListView optionsListView;
    public OptionsAdapter optionsAdapter;
    /**
     * options holds the labels in display order; selectedOptions holds the ticked labels, compared
     * by string equality, so two options with the same label tick and untick together.
     */
    public ArrayList<String> options, selectedOptions;
    public LocalDbHelper dbHelper;
    public ImageView closeImage;
    public LinearLayout bodyLayout, body1Layout;
    public TextView titleTextView, proceedButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_feedback_form);
        isSuccess = getIntent().getBooleanExtra("is_success", true);
        appointmentSlug = getIntent().getStringExtra("appointment_slug");

        optionsListView = (ListView) findViewById(R.id.payment_options_lv);
        EditText commentEditText = (EditText) findViewById(R.id.comment_et);
        proceedButton = (TextView) findViewById(R.id.bottom_btn_proceed);
        closeImage = (ImageView) findViewById(R.id.cross_iv);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        bodyLayout = (LinearLayout) findViewById(R.id.body_2_ly);
        body1Layout = (LinearLayout) findViewById(R.id.body_1_ly);
        body1Layout.setVisibility(View.GONE);
        dbHelper = Constants.getDbHelper(this);
        appointment = dbHelper.getAppointment(appointmentSlug);
        // The answer's slug is made now, before anything is submitted, from the patient_feedback
        // table and column names.
        patientFeedbackSlug = dbHelper.generateUniqueSlug("patient_feedback", "patient_feedback_slug");
        // The general question is looked up by its exact text; if it is absent or its slug is not
        // valid, feedbackSlug stays null.
        HospitalFeedback hospitalFeedback = dbHelper.getHospitalFeedback("How was your experience ?");
        if (hospitalFeedback != null && CommonMethods.isValidString(hospitalFeedback.hospital_feedback_slug))
            feedbackSlug = hospitalFeedback.hospital_feedback_slug;
        selectedOptions = new ArrayList<>();
        options = new ArrayList<>();
        String optionsString;
        // Both branches show the same layout and differ only in the title, and the title text is
        // also the key used to look up the question.
        if (isSuccess) {
            body1Layout.setVisibility(View.GONE);
            bodyLayout.setVisibility(View.VISIBLE);
            titleTextView.setText("Tell us what went right");
            hospitalFeedback = dbHelper.getHospitalFeedback("Tell us what went right");
        } else {
            body1Layout.setVisibility(View.GONE);
            bodyLayout.setVisibility(View.VISIBLE);
            titleTextView.setText("Tell us what went wrong");
            hospitalFeedback = dbHelper.getHospitalFeedback("Tell us what went wrong");
        }
        // If no follow-up question is found, options stays empty, the list shows no rows, and
        // allowMultiple and isRequired keep their true defaults.
        if (hospitalFeedback != null) {
            optionsString = hospitalFeedback.options;
            allowMultiple = CommonMethods.parseBooleanString(hospitalFeedback.multiple_answers);
            isRequired = CommonMethods.parseBooleanString(hospitalFeedback.required);
            questionSlug = hospitalFeedback.hospital_feedback_slug;
            if (CommonMethods.isValidString(optionsString)) {
                JSONArray array;
                try {
                    // The options string must be a JSON array of objects with the label under key
                    // o; for example [{"o":"Staff"},{"o":"Wait time"}] gives two rows.
                    array = new JSONArray(optionsString);
                    for (int i = 0; i < array.length(); i++)
                        options.add(array.getJSONObject(i).getString("o"));
                } catch (JSONException e) {
                    // A parse failure is only logged; labels added before the bad element remain,
                    // so a partly parsed list can still be shown.
                    e.printStackTrace();
                }
            }
        }
        // The adapter gets the same list object as the activity's options field, and its click
        // handler reads labels back from that field.
        optionsAdapter = new OptionsAdapter(this, options);
        optionsListView.setAdapter(optionsAdapter);


        closeImage.setOnClickListener(new FeedbackBackListener(this));
        proceedButton.setOnClickListener(new FeedbackSubmitListener(this));


    }


    /**
     * Draws one row per option label with a checkbox whose state is worked out from
     * selectedOptions on every draw, so the checkbox holds no lasting state of its own.
     */
    public class OptionsAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<String> options;
        public LayoutInflater inflater;

        public OptionsAdapter(Context context, ArrayList<String> options) {
            this.context = context;
            this.options = options;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {
            // A new row is inflated on every call without reusing rowView, so each row's click
            // listener stays bound to its own position.
            View child = inflater.inflate(R.layout.item_feedbak_items, null);
            TextView optionTextView = (TextView) child.findViewById(R.id.payment_mode_tv);
            CheckBox optionCheckBox = (CheckBox) child.findViewById(R.id.payment_mode_cb);
            View parentView = child.findViewById(R.id.parent_ly);
            optionTextView.setText(options.get(position));
            if (selectedOptions.contains(options.get(position)))
                optionCheckBox.setChecked(true);
            else
                optionCheckBox.setChecked(false);
            // The whole row, not only the checkbox, toggles the option.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OptionsAdapter.this.notifyDataSetChanged();
                    String str = FeedbackalertActivity.this.options.get(position);
                    // Clicking a ticked label removes it; clicking an unticked one adds it.
                    if (selectedOptions.contains(str)) {
                        int index = selectedOptions.indexOf(str);
                        selectedOptions.remove(index);
                    } else {
                        // Single-answer questions keep only the latest choice
                        if (!allowMultiple) {
                            selectedOptions = new ArrayList<>();
                        }
                        selectedOptions.add(str);
                    }
                    // The redraw rereads selectedOptions, so in a single-answer list with A
                    // ticked, clicking B leaves only B ticked.
                    optionsAdapter.notifyDataSetChanged();
                }
            });
            return child;
        }
    }

}
