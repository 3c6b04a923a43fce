/*
 * Shows an add-address form. Its three type buttons, the back button and the done button each pass
 * the activity to a separate listener class, and the views are public fields reachable through
 * that reference. The done button's enabled state and background follow the email and mobile
 * fields through one shared text watcher.
 */
package com.peltezo.vidalhealth.Pharmacy.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import app.pharmacy.address.CloseActivityListener;
import app.pharmacy.address.HomeTypeClickListener;
import app.pharmacy.address.OtherTypeClickListener;
import app.pharmacy.address.SubmitAddressListener;
import app.pharmacy.address.WorkTypeClickListener;

import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

public class AddAddressActivity extends AppCompatActivity {
    public Button resetWithEmailButton, resetWithMobileButton, resetWithUserIdButton, doneButton;
    public ImageButton backButton;
    public Activity activity;
    public APIInterface apiInterface;
    public ProgressDialog progressDialog = null;
    public EditText homeAddressEd, pinCodeEd, fullNameEd, emailEd, mobileNoEd;

    // Enables the button only while the first field is filled and the second holds 10 characters
    public void setupTextWatcher(final EditText ed_reset, final EditText ed_confirm, final Button button) {
        // One watcher instance is attached to both fields, so an edit in either one re-checks both
        // lengths.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_reset.getText().length() <= 0 || ed_confirm.getText().length() != 10) {
                    button.setEnabled(false);
                    // The disabled state also switches to the catbg_login2 background; the enabled
                    // path uses catbg_login.
                    button.setBackground(AddAddressActivity.this.getResources().getDrawable(R.drawable.catbg_login2));
                    return;
                }
                button.setEnabled(true);
                button.setBackground(AddAddressActivity.this.getResources().getDrawable(R.drawable.catbg_login));
            }
        };
        ed_reset.addTextChangedListener(textWatcher);
        ed_confirm.addTextChangedListener(textWatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        activity = this;

        resetWithEmailButton = findViewById(R.id.resetWithEmailButton);
        resetWithMobileButton = findViewById(R.id.resetWithMobileButton);
        resetWithUserIdButton = findViewById(R.id.resetWithUserId);
        backButton = findViewById(R.id.backButton);
        doneButton = findViewById(R.id.done_btn);
        homeAddressEd = findViewById(R.id.home_address_ed);
        pinCodeEd = findViewById(R.id.pin_code_ed);
        fullNameEd = findViewById(R.id.full_name_ed);
        emailEd = findViewById(R.id.email_ed);
        mobileNoEd = findViewById(R.id.mobile_no_ed);

        // Despite their names, the email, mobile and user-id buttons get the home, work and other
        // type listeners, in that order.
        resetWithEmailButton.setOnClickListener(new HomeTypeClickListener(AddAddressActivity.this));
        resetWithMobileButton.setOnClickListener(new WorkTypeClickListener(AddAddressActivity.this));
        resetWithUserIdButton.setOnClickListener(new OtherTypeClickListener(AddAddressActivity.this));
        backButton.setOnClickListener(new CloseActivityListener(AddAddressActivity.this));
        doneButton.setOnClickListener(new SubmitAddressListener(AddAddressActivity.this));

        // Only email and mobile decide whether done is enabled; the address, pin code and name
        // fields play no part.
        setupTextWatcher(emailEd, mobileNoEd, doneButton);
    }
}
