/*
 * Screen for updating the email address or mobile number used to sign in. It inflates its layout,
 * shows the email panel with the mobile panel hidden, and attaches click listeners for the two
 * tabs, the back button and the two generate-OTP buttons, each constructed with this activity. The
 * mobile fields are limited to ten characters. Two text watchers keep each generate button enabled
 * only while its pair of fields holds acceptable input.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.BaseScreenActivity;
import app.login.listeners.EmailUpdateClickListener;
import app.login.listeners.FinishTroubleLoginClickListener;
import app.login.listeners.MobileUpdateClickListener;
import app.login.listeners.NewTroubleInputFilter;
import app.login.listeners.NewTroubleNameFilter;
import app.login.listeners.ToggleLoginTabClickListener;
import app.login.listeners.ToggleTroubleTabClickListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

public class NewTroubleLoginActivity extends BaseScreenActivity
{


    /**
     * These views and values are public, and the listener classes are each built with this
     * activity.
     */
    public ImageButton backButton;
    public RelativeLayout emailLayout,mobileLayout;

    public EditText oldEmailField,newEmailField,oldMobileField,newMobileField;
    public ProgressDialog progressDialog = null;
    public APIInterface apiInterface;
    /**
     * These start as empty strings rather than null.
     */
    public String oldTextValue = "", newTextValue = "", oldMobile = "", newMobile = "";
    public Activity activity;
    public Button otpLoginButton,userIdLoginButton,generateOtpButton,mobileGenerateOtpButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_trouble_login);
        activity = NewTroubleLoginActivity.this;

        otpLoginButton = findViewById(R.id.loginWithOtpButton);
        userIdLoginButton = findViewById(R.id.loginWithuserIDPasswordButton);
        mobileLayout = findViewById(R.id.updateMobilelayout);
        emailLayout = findViewById(R.id.updateEmailLayout);

        // Only the email panel is shown when the screen opens.
        emailLayout.setVisibility(View.VISIBLE);
        mobileLayout.setVisibility(View.GONE);

        backButton = findViewById(R.id.backButton);

        oldEmailField = findViewById(R.id.ed_login_old);
        newEmailField = findViewById(R.id.ed_login_new);
        ImageView img_old = findViewById(R.id.img_old);
        ImageView img_new = findViewById(R.id.img_new);
        generateOtpButton = findViewById(R.id.btn_generate_otp);

        oldMobileField = findViewById(R.id.ed_login_oldd);
        newMobileField = findViewById(R.id.ed_login_new2);
        mobileGenerateOtpButton = findViewById(R.id.btn_generate_otp2);

        CommonMethods.setAsciiFilter(oldEmailField);
        CommonMethods.setAsciiFilter(newEmailField);

        CommonMethods.setAsciiFilter(oldMobileField);
        CommonMethods.setAsciiFilter(newMobileField);


        otpLoginButton.setOnClickListener(new ToggleTroubleTabClickListener(this));
        userIdLoginButton.setOnClickListener(new ToggleLoginTabClickListener(this));
        backButton.setOnClickListener(new FinishTroubleLoginClickListener(this));

        generateOtpButton.setOnClickListener(new EmailUpdateClickListener(this));
        mobileGenerateOtpButton.setOnClickListener(new MobileUpdateClickListener(this));

        // Each mobile field gets a different custom filter as its first element. A
        // LengthFilter(10) then caps the field at ten characters, so the ten-digit check further
        // down means the field is full.
        oldMobileField.setFilters(new InputFilter[]{new NewTroubleInputFilter(this), new InputFilter.LengthFilter(10)});
        newMobileField.setFilters(new InputFilter[]{new NewTroubleNameFilter(this), new InputFilter.LengthFilter(10)});

        // The watchers run only when text changes, so each button keeps its layout-defined state
        // until the first edit in either field.
        bindEnableWhenFilled(oldEmailField, newEmailField, generateOtpButton);
        bindEnableWhenTenDigits(oldMobileField, newMobileField, mobileGenerateOtpButton);

    }


    /**
     * One watcher is shared by both fields, so an edit in either field re-checks the pair. The
     * button is enabled with the catbg_login background only when both fields are non-empty.
     * Otherwise it is disabled and shows catbg_login2. For example, "a@b" in the first field and
     * an empty second field leaves the button disabled.
     */
    public void bindEnableWhenFilled(final EditText a, final EditText b, final Button button) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read directly, because s holds only the text of whichever field
                // just changed.
                if ((a.getText().length() > 0) && (b.getText().length() > 0)) {
                    button.setEnabled( true);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                } else {
                    button.setEnabled(false);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        };
        a.addTextChangedListener(watcher);
        b.addTextChangedListener(watcher);
    }
    /**
     * Same pairing as bindEnableWhenFilled, but each field must hold exactly ten characters. For
     * example, lengths 10 and 9 disable the button, and 10 and 10 enable it.
     */
    public void bindEnableWhenTenDigits(final EditText a, final EditText b, final Button button) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((a.getText().length() == 10) && (b.getText().length() == 10)) {
                    button.setEnabled(true);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                } else {
                    button.setEnabled(false);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        };
        a.addTextChangedListener(watcher);
        b.addTextChangedListener(watcher);
    }
}
