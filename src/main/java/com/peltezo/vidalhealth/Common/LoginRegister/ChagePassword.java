/*
 * Collects an old and a new password, checks them live as either field changes, and enables the
 * reset button only when the checks pass. onCreate reads the account details from the launching
 * intent, binds the views, and hands this activity to the back and submit listeners. It then
 * attaches one shared watcher to both password fields. The watcher records its outcome in
 * passwordsValid and sets the error text, tick icons and field borders. showSuccessPopup covers
 * the screen with a confirmation whose button clears the task and opens the login options screen.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.login.listeners.ChangePasswordBackListener;
import app.login.listeners.ChangePasswordSubmitListener;

import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields are public so that the listener objects, which are given this activity, can reach its
 * views and state.
 */
public class ChagePassword extends AppCompatActivity{

    public TextView passwordErrorText;

    public EditText oldPasswordField;
    public EditText newPasswordField;

    public ImageView backButton;

    public Button resetButton;

    public RelativeLayout oldPasswordLayout;
    public RelativeLayout newPasswordLayout;

    public LinearLayout greenTickLayout;
    public LinearLayout greyTickLayout;

    /**
     * Outcome of the last watcher run: true only when that run enabled the reset button, false
     * after any error state, and null until either field first changes.
     */
    public Boolean passwordsValid;

    public ProgressDialog progressDialog=null;

    public Activity activity;
    public APIInterface apiInterface;
    public PopupWindow popupWindow;

    /**
     * These strings start empty, but the four read in onCreate take whatever the intent holds,
     * which is null for a missing extra.
     */
    public String pendingValue="";
    public String pendingMessage="";
    public String username="";
    public String policyGroupSeqId="";
    public String serverType="";
    public String currentPassword="";

    /**
     * A new password must be at least 8 characters long and contain a digit, an uppercase letter
     * and one of @#$%^&+=. For example, "Abcdef1@" matches, while "abcdef1@" fails because it has
     * no uppercase letter.
     */
    public Pattern pattern=Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-zA-Z])(?=.*[@#$%^&+=]).{8,}$");



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chage_password);
        activity=this;

        //Retrieve the intent parameters
        username=getIntent().getStringExtra("username");
        policyGroupSeqId=getIntent().getStringExtra("policy_group_seq_id");
        serverType=getIntent().getStringExtra("server_type");
        currentPassword=getIntent().getStringExtra("current_password");
        TextView resetPasswordComment=findViewById(R.id.txt_content);

        oldPasswordField=findViewById(R.id.ed_login_old);
        newPasswordField=findViewById(R.id.ed_login_new);
        resetButton=findViewById(R.id.btn_reset_pwd);
        passwordErrorText=findViewById(R.id.tvPassErr);
        oldPasswordLayout=findViewById(R.id.relative_old);
        newPasswordLayout=findViewById(R.id.relative_new);
        greyTickLayout=findViewById(R.id.lnrGreyTick);
        greenTickLayout=findViewById(R.id.lnrGreenTick);
        backButton=findViewById(R.id.imgBack);
        // The button starts disabled; only the watcher's success branch enables it, so it stays
        // off until the user has typed into the fields.
        resetButton.setEnabled(false);

        backButton.setOnClickListener(new ChangePasswordBackListener(this));
        resetButton.setOnClickListener(new ChangePasswordSubmitListener(this));

        // Both fields share one watcher, so editing either one re-evaluates the pair together.
        watchPasswordFields( oldPasswordField, newPasswordField);


    }


    /**
     * Shows the reset success popup; its button returns to the login options screen
     */

    public void showSuccessPopup()
    {
            // The popup view is inflated with no parent because the PopupWindow, not a layout,
            // hosts it.
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View popupView = inflater.inflate(R.layout.reset_password_success_popup, null);

            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT in both directions makes the popup cover the whole window.
            popupWindow = new PopupWindow(popupView, width, height);
            Button okayButton = (Button) popupView.findViewById(R.id.btn_okay);
            // Focusable, so the popup takes touches and the back key instead of the screen beneath
            // it.
            popupWindow.setFocusable(true);
            // display the popup vertically centered
            popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
            popupWindow.setOutsideTouchable(true);

            okayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newActivityIntent = new Intent(ChagePassword.this, NewLoginOptionActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes this screen and everything below
                    // it from the back stack, so pressing back on the login options screen cannot
                    // return here.
                    newActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(newActivityIntent);
                    finish();
                    popupWindow.dismiss();
                }
            });

    }


    /**
     * Method that activates the reset password button  when the user enters valid passwords to proceed with the password reset
     */

    public void watchPasswordFields(EditText passwordField1, EditText passwordField2)
    {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts false and is set true only in the success branch, so every error path
                // leaves passwordsValid false.
                Boolean check = false;

                // The pattern is tested only when both fields have text; if either is empty,
                // control falls to the else branch with the empty-field message.
                if (oldPasswordField.getText().length() > 0 && newPasswordField.getText().length() > 0) {
                    // matches() requires the whole new password to fit the pattern, not just a
                    // substring of it.
                    Matcher matcher2 = pattern.matcher(newPasswordField.getText());
                    if(matcher2.matches()==false)
                    {
                        passwordErrorText.setVisibility(View.VISIBLE);
                        passwordErrorText.setText(R.string.invalid_pass_err_txt);
                        resetButton.setEnabled(false);
                        resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
                        greenTickLayout.setVisibility(View.GONE);
                        greyTickLayout.setVisibility(View.VISIBLE);
                        newPasswordLayout.setBackgroundResource(R.drawable.red_border_box);

                    }
                    else if(oldPasswordField.getText().toString().equals(newPasswordField.getText().toString())==false)
                    {
                        passwordErrorText.setVisibility(View.VISIBLE);
                        passwordErrorText.setText(R.string.same_pass_txt);
                        resetButton.setEnabled(false);
                        resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
                        greenTickLayout.setVisibility(View.GONE);
                        greyTickLayout.setVisibility(View.VISIBLE);
                        newPasswordLayout.setBackgroundResource(R.drawable.red_border_box);

                    }
                    else {
                        // Success resets both borders to white and swaps the grey tick for the
                        // green one, undoing any earlier error state.
                        resetButton.setEnabled(true);
                        resetButton.setBackgroundResource(R.drawable.dark_teal_corner_box);
                        passwordErrorText.setVisibility(View.GONE);
                        greyTickLayout.setVisibility(View.GONE);
                        greenTickLayout.setVisibility(View.VISIBLE);
                        oldPasswordLayout.setBackgroundResource(R.drawable.rounded_white_corner_box);
                        newPasswordLayout.setBackgroundResource(R.drawable.rounded_white_corner_box);
                        check = true;
                    }
                } else {
                    // With a field empty, the button is disabled and the empty-password message
                    // shown whatever the other field holds.
                    resetButton.setEnabled(false);
                    resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
                    passwordErrorText.setVisibility(View.VISIBLE);
                    passwordErrorText.setText(R.string.empty_pass_err_txt);

                    // The borders mark which field is empty. An empty old field with "Abcdef1@" as
                    // the new one reddens only the old box. A case with both fields filled cannot
                    // reach this block.
                    if (oldPasswordField.getText().length() == 0 && newPasswordField.getText().length() == 0) {
                        oldPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                        newPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                    } else if (oldPasswordField.getText().length() == 0 && newPasswordField.getText().length() > 0) {
                        oldPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                        newPasswordLayout.setBackgroundResource(R.drawable.rounded_white_corner_box);
                    } else if (oldPasswordField.getText().length() > 0 && newPasswordField.getText().length() == 0) {
                        oldPasswordLayout.setBackgroundResource(R.drawable.rounded_white_corner_box);
                        newPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                    }

                }

                // The value is stored after every edit, so it always reflects the most recent
                // state of the two fields.
                passwordsValid = check;
            }
        };
        passwordField1.addTextChangedListener(textWatcher);
        passwordField2.addTextChangedListener(textWatcher);
    }


}
