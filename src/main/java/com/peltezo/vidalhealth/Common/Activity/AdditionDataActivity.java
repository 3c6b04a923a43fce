/*
 * Shows a form that asks the user for the profile values still missing. The values arrive in the
 * "AdditionalData" intent extra as JSON. The value of its "status_message" key is itself JSON text
 * holding the fields. Each field is read on its own, and its input row is shown only when the
 * value is "0". Picking the gender, choosing the birth date and submitting are done by listener
 * classes that are given this activity and read its public fields. Back navigation is turned off.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.ui.handlers.AdditionDataDateOpenListener;
import app.ui.handlers.AdditionDataDateTapListener;
import app.ui.handlers.AdditionDataSubmitListener;
import app.ui.handlers.BirthDateSetListener;
import app.ui.handlers.GenderPickerClickListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AdditionDataActivity extends BaseScreenActivity {

    public String className = this.getClass().getName();


    public String firstName = "";
    public String lastName = "";
    public String gender = "";
    public String dob = "";
    public String emergencyContact = "";
    /**
     * Starts as an empty object, so if the extra is missing or malformed every later getString
     * throws, is caught, and leaves the field at "".
     */
    public JSONObject additionalData = null;

    public Context context = null;

    public Boolean flag = Boolean.FALSE;

    public static final int NO_FLAG = 0;


    public LinearLayout firstNameLayout;
    public LinearLayout lastNameLayout;
    public LinearLayout dobLayout;
    public LinearLayout emergencyContactLayout;
    public LinearLayout genderLayout;
    public LinearLayout genderButtonLayout;
    public RelativeLayout calendarLayout;

    public EditText firstNameEdit;
    public EditText lastNameEdit ;

    public EditTextLatoRegular emergencyContactEdit;
    public TextView genderText;
    public ImageView toolbarButton;

    public LatoBoldText proceedButton;
    public LatoRegularText dobText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before parsing so the lookups below have an object to read even when parsing fails.
        additionalData = new JSONObject();
        context = this;


        try
        {
            Intent intent = getIntent();
            // The extra is parsed twice. For example, {"status_message":"{\"gender\":\"0\"}"}
            // gives additionalData {"gender":"0"}, so gender becomes "0".
            final String additionalDataStr = intent.getStringExtra("AdditionalData");
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(additionalDataStr);

            String data = jsonObject.getString("status_message");
            additionalData = new JSONObject(data);

        }catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // Each key has its own try block, so a missing key such as "gender" only leaves that
            // field at its default "" and the rest are still read.
            firstName = additionalData.getString("first_name");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            lastName = additionalData.getString("last_name");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            gender = additionalData.getString("gender");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            dob = additionalData.getString("dob");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String specialityId = additionalData.getString("speciality_id");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            emergencyContact = additionalData.getString("emergency_contact");
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_additional_data);

        genderLayout = (LinearLayout) findViewById(R.id.gender_lay);
        dobLayout = (LinearLayout) findViewById(R.id.dob_ly);

        // Hidden until the checks below decide whether the birth date is needed.
        dobLayout.setVisibility(View.GONE);

        dobLayout.setFilterTouchesWhenObscured(true);

        firstNameLayout = (LinearLayout) findViewById(R.id.fname_lay);
        lastNameLayout = (LinearLayout)findViewById(R.id.lname_lay);

        genderButtonLayout = (LinearLayout) findViewById(R.id.gender_ly);
        genderButtonLayout.setFilterTouchesWhenObscured(true);
        genderText = (TextView) findViewById(R.id.gender_tv);

        lastNameEdit = (EditText) findViewById(R.id.last_name_et);
        CommonMethods.setAsciiFilter(lastNameEdit);
        // The last name is limited to 25 characters.
        lastNameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(25)});

        firstNameEdit = (EditText) findViewById(R.id.fname_et);
        CommonMethods.setAsciiFilter(firstNameEdit);

        proceedButton = (LatoBoldText) findViewById(R.id.bottom_btn_proceed);
        proceedButton.setFilterTouchesWhenObscured(true);
        dobText = (LatoRegularText) findViewById(R.id.patient_dob_tv);
        emergencyContactEdit = (EditTextLatoRegular)findViewById(R.id.emr_cntc_et);
        CommonMethods.setAsciiFilter(emergencyContactEdit);
        // The emergency contact is limited to 10 characters.
        emergencyContactEdit .setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        emergencyContactLayout = (LinearLayout)findViewById(R.id.emr_cntct_lay);

        calendarLayout = (RelativeLayout) findViewById(R.id.ic_calender_lay);
        calendarLayout.setFilterTouchesWhenObscured(true);
        // Tapping the calendar icon opens the date picker through its own listener.
        calendarLayout.setOnClickListener(new AdditionDataDateOpenListener(AdditionDataActivity.this));

        toolbarButton = (ImageView)findViewById(R.id.toolbar_btn_iv);
        // The toolbar button is both hidden and disabled on this screen.
        toolbarButton.setVisibility(View.GONE);
        toolbarButton.setEnabled(false);

        // A field whose value is "0" is still missing and has to be filled in
        try
        {
            // Only the exact value "0" shows the row. Both "" (key missing) and any real value
            // hide it. The same rule is applied to each of the five fields below.
            if(dob!=null && !dob.equalsIgnoreCase("") && dob.equalsIgnoreCase("0"))
            {
                dobLayout.setVisibility(View.VISIBLE);
            }else
            {
                dobLayout.setVisibility(View.GONE);
            }
            if(gender!=null && !gender.equalsIgnoreCase("") && gender.equalsIgnoreCase("0"))
            {
                genderLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                genderLayout.setVisibility(View.GONE);
            }
            if(firstName !=null && !firstName .equalsIgnoreCase("") && firstName .equalsIgnoreCase("0"))
            {
                firstNameLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                firstNameLayout.setVisibility(View.GONE);
            }
            if(lastName!=null && !lastName .equalsIgnoreCase("") && lastName .equalsIgnoreCase("0"))
            {
                lastNameLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                lastNameLayout.setVisibility(View.GONE);
            }

            if(emergencyContact!=null && !emergencyContact.equalsIgnoreCase("") && emergencyContact.equalsIgnoreCase("0"))
            {
                emergencyContactLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                emergencyContactLayout.setVisibility(View.GONE);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        genderButtonLayout.setOnClickListener(new GenderPickerClickListener(AdditionDataActivity.this));

        // The birth-date row has its own tap listener, apart from the calendar icon.
        dobLayout.setOnClickListener(new AdditionDataDateTapListener(AdditionDataActivity.this));
        proceedButton.setOnClickListener(new AdditionDataSubmitListener(AdditionDataActivity.this));

    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Opens a date picker that starts on today's date and hands the chosen date to
     * BirthDateSetListener along with dobText.
     */
    public static void showDatePicker(AdditionDataActivity activity, LatoRegularText dobText) {

        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(activity, new BirthDateSetListener(activity, dobText), year, month, day);
        // Setting the maximum to the current time stops a birth date in the future from being
        // picked.
        dialog.getDatePicker().setMaxDate(new Date().getTime());

        dialog.show();


    }
}
