/*
 * Lets a user ask for a password reset by email, mobile number or user id, each in its own panel
 * with its own generate-OTP button. onCreate binds the three tab buttons to listeners, shows the
 * email panel first, and gates each generate button with a watcher on its field's length. The
 * submit listeners receive this activity. requestPasswordReset is a static method that posts a
 * JSON request and passes the activity and that same request body to ForgotPasswordCallback. It
 * stores the progress dialog and API client in public fields of the instance it is given.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.login.listeners.ForgotPasswordCallback;
import app.login.listeners.ForgotPasswordCloseListener;
import app.login.listeners.ForgotPasswordEmailSubmitListener;
import app.login.listeners.ForgotPasswordFilter;
import app.login.listeners.ForgotPasswordMobileSubmitListener;
import app.login.listeners.ForgotPasswordTabListener;
import app.login.listeners.ForgotPasswordTabOneListener;
import app.login.listeners.ForgotPasswordTabThreeListener;
import app.login.listeners.ForgotPasswordUsernameSubmitListener;
import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;

/**
 * Views and pending values are public so that the listener classes, which receive this activity,
 * can reach them.
 */
public class ForgotPassword extends AppCompatActivity {

    public Button emailResetButton;
    public Button mobileResetButton;
    public Button userIdResetButton;
    public EditText userIdField;
    public EditText mobileField;
    public EditText emailField;
    public Button emailGenerateOtpButton;
    public Button mobileGenerateOtpButton;
    public Button userIdGenerateOtpButton;
    public ImageButton backButton;
    public RelativeLayout updateMobileLayout;
    public RelativeLayout updateUserIdLayout;
    public RelativeLayout updateEmailLayout;
    public APIInterface apiInterface;
    public ProgressDialog progressDialog=null;
    public Activity activity;

    public String pendingEmail="";
    public String pendingUserId="";
    public String pendingMobile="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        activity=this;
        emailResetButton=findViewById(R.id.resetWithEmailButton);
        mobileResetButton=findViewById(R.id.resetWithMobileButton);
        userIdResetButton=findViewById(R.id.resetWithUserId);

        updateMobileLayout=findViewById(R.id.updateMobilelayout);
        updateEmailLayout=findViewById(R.id.updateEmailLayout);
        updateUserIdLayout=findViewById(R.id.updateUserIdLayout);
        // The email panel is the one shown on entry; the other two stay hidden until their tab
        // listeners run.
        updateEmailLayout.setVisibility(View.VISIBLE);
        updateMobileLayout.setVisibility(View.GONE);
        updateUserIdLayout.setVisibility(View.GONE);

        backButton=findViewById(R.id.backButton);

        emailField=findViewById(R.id.ed_email);
        emailGenerateOtpButton=findViewById(R.id.email_btn_generate_otp);

        userIdField=findViewById(R.id.ed_UserId);
        userIdGenerateOtpButton=findViewById(R.id.userId_btn_generate_otp);

        mobileField=findViewById(R.id.ed_mobile_no);
        mobileGenerateOtpButton=findViewById(R.id.mobile_no_btn_generate_otp);

        // All three input fields get the same ASCII filter from CommonMethods.
        CommonMethods.setAsciiFilter(emailField);
        CommonMethods.setAsciiFilter(userIdField);
        CommonMethods.setAsciiFilter(mobileField);


        emailResetButton.setOnClickListener(new ForgotPasswordTabListener(this));
        mobileResetButton.setOnClickListener(new ForgotPasswordTabOneListener(this));
        userIdResetButton.setOnClickListener(new ForgotPasswordTabThreeListener(this));
        backButton.setOnClickListener(new ForgotPasswordCloseListener(this));
        emailGenerateOtpButton.setOnClickListener(new ForgotPasswordEmailSubmitListener(this));
        userIdGenerateOtpButton.setOnClickListener(new ForgotPasswordUsernameSubmitListener(this));
        mobileGenerateOtpButton.setOnClickListener(new ForgotPasswordMobileSubmitListener(this));

        // The mobile field gets ForgotPasswordFilter and a LengthFilter that caps input at 10
        // characters. Because of that cap, the ten-digit watcher enables its button only when the
        // field is full.
        mobileField.setFilters(new InputFilter[]{new ForgotPasswordFilter(this),
                new InputFilter.LengthFilter(10)});

        // Email and user id share the same more-than-three-characters rule; the mobile field needs
        // exactly ten.
        enableOnMinLength(emailField,emailGenerateOtpButton);
        enableOnTenDigits(mobileField,mobileGenerateOtpButton);
        enableOnMinLengthAlt(userIdField,userIdGenerateOtpButton);
    }
    /**
     * Method to validate the username when the user triggers the reset password from the user id fields
     */

    public void enableOnMinLengthAlt(EditText userIdField, Button generateOtpButton)
    {
        userIdField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (userIdField.getText().length() > 3) {
                    generateOtpButton.setEnabled(true);
                    // The background switches between the enabled drawable and the greyed one, so
                    // the button's look follows its enabled state.
                    generateOtpButton.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                } else {
                    generateOtpButton.setEnabled(false);
                    generateOtpButton.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Method to enable the mobile generate otp button only when exactly 10 digits are entered
     */

    public void enableOnTenDigits(EditText mobileField, Button generateOtpButton)
    {
        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is re-read on each change, so pasting in a full number also enables
                // the button at once.
                if(mobileField.getText().length()==10) {
                    generateOtpButton.setEnabled(true);
                    generateOtpButton.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                }
                else
                {
                    generateOtpButton.setEnabled(false);
                    generateOtpButton.setBackground(getResources().getDrawable(R.drawable.catbg_login2));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Method to enable the email generate otp button when the user types in their email
     */

    public void enableOnMinLength(EditText emailField, Button generateOtpButton)
    {
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Any edit that leaves three or fewer characters disables the button and greys it
                // out.
                if (emailField.getText().length() > 3) {
                    generateOtpButton.setEnabled(true);
                    generateOtpButton.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                } else {
                    generateOtpButton.setEnabled(false);
                    generateOtpButton.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Method to send a reset password request with the given request body
     */

    public static void requestPasswordReset(ForgotPassword context, JSONObject request_body) {
        // Connectivity is checked first; when offline, nothing is sent and the user gets a dialog
        // instead.
        if (CommonMethods.isNetworkConnected(context.activity)) {
            context.progressDialog = CommonMethods.showCancelableLoadingDialog(context.progressDialog, context.activity, false);
            context.apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);

            // The request body is posted as JSON text. ForgotPasswordCallback receives both the
            // activity and the original body, so the response handling can use either.
            context.apiInterface.postAPI("https://portal.example:7744//api/hospital-app/claims/reset_password_tpa/", request_body.toString()).enqueue(new ForgotPasswordCallback(context,request_body));


        }
        else
            {
                CommonMethods.profileCompleteness(context.activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
    }

}
