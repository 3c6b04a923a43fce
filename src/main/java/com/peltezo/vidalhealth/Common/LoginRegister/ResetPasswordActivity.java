/*
 * Lets a user change their password through two watched fields that control the reset button, and
 * a form post that carries the old and new values. onCreate binds the views, disables the button
 * and attaches one TextWatcher. That watcher re-validates on every edit and records the result in
 * passwordsValid. updatePassword builds the request map from the stored username and the trimmed
 * field text. If a network is present it runs UpdatePasswordTask, whose JSON reply either opens
 * the full-screen success popup or shows an error dialog. LoginTask is a second task that calls
 * updatePassword on a SUCCESS status.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.login.listeners.ResetPasswordBackListener;
import app.login.listeners.ResetPasswordSubmitListener;
import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText userIdField;

    public Button resetButton;
    public RelativeLayout oldPasswordLayout;
    public RelativeLayout newPasswordLayout;

    public TextView passwordErrorText;

    public PopupWindow successPopup;
    public LinearLayout greyTickLayout;
    public LinearLayout greenTickLayout;
    public ImageView backImage;


    /**
     * Boxed flag written at the end of every watcher run: null before the first edit, true only in
     * the branch that also enables the reset button, and false otherwise.
     */
    public Boolean passwordsValid;

    public String pendingOldPassword = "";
    public String pendingNewPassword = "";

    /**
     * The three lookaheads require at least one digit, one uppercase letter and one letter, and
     * .{8,} needs eight or more characters of any kind. For example "Passwor1" (eight characters)
     * matches, "password1" fails for lacking an uppercase letter, and "Pass1" fails on length.
     */
    public Pattern passwordPattern = Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-zA-Z]).{8,}$");

    public String fullName;
    /**
     * Request body of the latest updatePassword call. The map is handed to UpdatePasswordTask by
     * reference, and each call assigns a fresh map, so a task already running keeps the map it was
     * given.
     */
    public HashMap<String, String> requestParams;

    /**
     * Shows a full-screen popup (MATCH_PARENT for both width and height). It is focusable so
     * it takes input. OK dismisses it and finishes the activity.
     */
    public void showSuccessPopup() {
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reset_password_success_popup, (ViewGroup) null);

        this.successPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button button = (Button) inflate.findViewById(R.id.btn_okay);
        this.successPopup.setFocusable(true);

        successPopup.showAtLocation(inflate, Gravity.CENTER_VERTICAL, 0, 0);
        this.successPopup.setOutsideTouchable(true);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The popup is dismissed before finish so its window is removed while the activity
                // still owns it.
                ResetPasswordActivity.this.successPopup.dismiss();
                ResetPasswordActivity.this.finish();
            }
        });

    }


    public final void updatePassword() {


        // The username comes from the stored login values rather than from userIdField, so what is
        // typed in the user ID box is not sent.
        String username = EcardHelper.getLoginValue(this, "login", "username");

        this.requestParams = new HashMap();
        this.requestParams.put("server_type", "Domestic");
        this.requestParams.put("username", username);
        // Both passwords are trimmed here, whereas the watcher validates the untrimmed text.
        this.requestParams.put("old_password", this.oldPasswordField.getText().toString().trim());
        this.requestParams.put("new_password", this.newPasswordField.getText().toString().trim());

        String url = "https://portal.example:7744//api/hospital-app/update_new_password_tpa/";


        // When offline, no task is created and only the dialog is shown, so requestParams is built
        // but not sent.
        if (CommonMethods.isNetworkConnected(this)) {
            CommonMethods.hideKeyboard(this);
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            new UpdatePasswordTask(this, url, this.requestParams).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    /**
     * Builds one TextWatcher and attaches it to all three inputs. An edit in any of them,
     * including the user ID box that the watcher never reads, re-runs the same check on the two
     * password fields.
     */
    public void addValidationWatchers(EditText userIdInput, EditText oldPasswordInput, EditText newPasswordInput) {
        TextWatcher watcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                    // Validate both password fields and update the error state and reset button
                    Boolean valid = false;

                    // Checks run in order: both fields non-empty, then the pattern on the new
                    // password, then equality with the old one. For instance, old "Abcdefg1" and
                    // new "Abcdefg1" pass the first two checks and stop at the same-password
                    // error, while new "Abcdefg2" reaches the valid branch.
                    if (ResetPasswordActivity.this.oldPasswordField.getText().length() > 0 && ResetPasswordActivity.this.newPasswordField.getText().length() > 0) {
                        if (!ResetPasswordActivity.this.passwordPattern.matcher(ResetPasswordActivity.this.newPasswordField.getText()).matches()) {
                            ResetPasswordActivity.this.passwordErrorText.setVisibility(View.VISIBLE);
                            ResetPasswordActivity.this.passwordErrorText.setText(R.string.invalid_pass_err_txt);
                            ResetPasswordActivity.this.resetButton.setEnabled(false);
                            ResetPasswordActivity.this.resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
                            ResetPasswordActivity.this.greenTickLayout.setVisibility(View.GONE);
                            ResetPasswordActivity.this.greyTickLayout.setVisibility(View.VISIBLE);
                            ResetPasswordActivity.this.newPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                        } else if (ResetPasswordActivity.this.oldPasswordField.getText().toString().equals(ResetPasswordActivity.this.newPasswordField.getText().toString())) {
                            ResetPasswordActivity.this.passwordErrorText.setVisibility(View.VISIBLE);
                            ResetPasswordActivity.this.passwordErrorText.setText(R.string.same_pass_err_txt);
                            ResetPasswordActivity.this.resetButton.setEnabled(false);
                            ResetPasswordActivity.this.resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
                            ResetPasswordActivity.this.greenTickLayout.setVisibility(View.GONE);
                            ResetPasswordActivity.this.greyTickLayout.setVisibility(View.VISIBLE);
                            ResetPasswordActivity.this.newPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                        } else {
                            // Only this branch enables the button and resets both field borders to
                            // white.
                            ResetPasswordActivity.this.resetButton.setEnabled(true);
                            ResetPasswordActivity.this.resetButton.setBackgroundResource(R.drawable.dark_teal_corner_box);
                            ResetPasswordActivity.this.passwordErrorText.setVisibility(View.GONE);
                            ResetPasswordActivity.this.greyTickLayout.setVisibility(View.GONE);
                            ResetPasswordActivity.this.greenTickLayout.setVisibility(View.VISIBLE);
                            ResetPasswordActivity.this.oldPasswordLayout.setBackgroundResource(R.drawable.rounded_white_corner_box);
                            ResetPasswordActivity.this.newPasswordLayout.setBackgroundResource(R.drawable.rounded_white_corner_box);
                            valid= true;
                        }
                    } else {
                        // An empty field always disables the button, and the borders below mark
                        // whichever field is empty. The tick layouts keep whatever state the
                        // previous run gave them.
                        ResetPasswordActivity.this.resetButton.setEnabled(false);
                        ResetPasswordActivity.this.resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
                        ResetPasswordActivity.this.passwordErrorText.setVisibility(View.VISIBLE);
                        ResetPasswordActivity.this.passwordErrorText.setText(R.string.empty_pass_err_txt);

                        if (ResetPasswordActivity.this.oldPasswordField.getText().length() == 0 && ResetPasswordActivity.this.newPasswordField.getText().length() == 0) {
                            ResetPasswordActivity.this.oldPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                            ResetPasswordActivity.this.newPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                        } else if (ResetPasswordActivity.this.oldPasswordField.getText().length() == 0 && ResetPasswordActivity.this.newPasswordField.getText().length() > 0) {
                            ResetPasswordActivity.this.oldPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                            ResetPasswordActivity.this.newPasswordLayout.setBackgroundResource(R.drawable.rounded_white_corner_box);
                        } else if (ResetPasswordActivity.this.oldPasswordField.getText().length() > 0 && ResetPasswordActivity.this.newPasswordField.getText().length() == 0) {
                            ResetPasswordActivity.this.oldPasswordLayout.setBackgroundResource(R.drawable.rounded_white_corner_box);
                            ResetPasswordActivity.this.newPasswordLayout.setBackgroundResource(R.drawable.red_border_box);
                        }
                    }

                ResetPasswordActivity.this.passwordsValid = valid;
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        };
        userIdInput.addTextChangedListener(watcher);
        oldPasswordInput.addTextChangedListener(watcher);
        newPasswordInput.addTextChangedListener(watcher);
    }

    /**
     * Binds the views by id before the listeners and the watcher are attached, since the watcher's
     * callback reads these fields.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        this.fullName = getIntent().getStringExtra("fullname");
        TextView tvContent = (TextView) findViewById(R.id.txt_content);
        userIdField = (EditText) findViewById(R.id.ed_login_userId);
        oldPasswordField = (EditText) findViewById(R.id.ed_login_old);
        newPasswordField = (EditText) findViewById(R.id.ed_login_new);
        resetButton = (Button) findViewById(R.id.btn_reset_pwd);
        passwordErrorText = (TextView) findViewById(R.id.tvPassErr);
        oldPasswordLayout = (RelativeLayout) findViewById(R.id.relative_old);
        newPasswordLayout = (RelativeLayout) findViewById(R.id.relative_new);
        greyTickLayout = (LinearLayout) findViewById(R.id.lnrGreyTick);
        greenTickLayout = (LinearLayout) findViewById(R.id.lnrGreenTick);
        backImage = (ImageView) findViewById(R.id.imgBack);

        // The watcher runs only after a text change, so without this the button would start
        // enabled with both fields empty.
        resetButton.setEnabled(false);

        backImage.setOnClickListener(new ResetPasswordBackListener(this));

        resetButton.setOnClickListener(new ResetPasswordSubmitListener(this));

        addValidationWatchers(userIdField, oldPasswordField, newPasswordField);

    }

    /**
     * Posts a form and reads the JSON status. On "SUCCESS" (any case) it calls updatePassword,
     * which starts a second request and shows the success popup once that request succeeds.
     */
    public class LoginTask extends AsyncTask {
        public Activity activity;
        public HashMap<String, String> params;
        public ProgressDialog progressDialog;
        public String result = null;
        public String url;

        public LoginTask(Activity activity, String url, HashMap<String, String> params) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            // The dialog is built here because it needs the activity context; it is shown on the
            // UI thread in onPreExecute.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot dismiss it with back while the request runs; only
            // onPostExecute closes it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        public Object doInBackground(Object[] voids) {
            System.out.println("loginService aaappi  " + this.url);
            String postForm = ApiClient.postForm(this.activity, this.url, this.params);
            System.out.println("loginService aaappi response " + postForm);
            // Concatenating with "" turns a null reply into the string "null". That string passes
            // the empty check in onPostExecute but fails to parse as a JSONObject, so the
            // JSONException path is taken and nothing is shown.
            this.result = "" + postForm;
            return this.result;
        }

        public void onPostExecute(Object s) {
            String response = (String) s;
            super.onPostExecute(response);
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int i = ResetPasswordActivity.DEFAULT_FLAG;
            // An empty reply, a reply without a status key, or one that is not a JSON object ends
            // here with no message to the user; only the dialog is closed.
            if (response != null && !response.equals("")) {
                System.out.println("responnse main " + response);
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.has("status")) {
                        // equalsIgnoreCase also accepts "success" or "Success". The getString call
                        // on the next line throws if StatusMessage is absent, which jumps to the
                        // outer catch before updatePassword is reached.
                        if (jSONObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                            jSONObject.getString("StatusMessage");
                            // Send the password update; the success popup follows its response
                            ResetPasswordActivity.this.updatePassword();
                        } else {
                            try {
                                // On a non-success status the server's StatusMessage is shown; if
                                // that key is missing, the inner catch swallows the error and no
                                // dialog appears.
                                String statusMessage = jSONObject.getString("StatusMessage");
                                EcardHelper.showOkDialog(ResetPasswordActivity.this, "", statusMessage);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            }
            // Closes the dialog again only if it is still showing, which covers the case where the
            // first dismiss threw.
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }

    }

    /**
     * Posts the password update and closes the progress dialog afterwards. On a true SUCCESS the
     * success popup is shown; otherwise the server message, or a generic one, is shown.
     */
    public class UpdatePasswordTask extends AsyncTask {
        public Activity activity;
        public ProgressDialog progressDialog;
        public HashMap<String, String> params;
        public String result = null;
        public String url;

        public UpdatePasswordTask(Activity activity, String url, HashMap<String, String> params) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            // Built in the constructor for the activity context, shown in onPreExecute and closed
            // in onPostExecute.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        public Object doInBackground(Object[] voids) {
            // The params hold the old and new passwords, so only the url is logged
            System.out.println("updatePasswordForDomestic aaappi  " + this.url);
            String postForm = ApiClient.postForm(this.activity, this.url, this.params);
            // Same null handling as LoginTask: a null reply becomes "null", fails to parse below
            // and yields the generic message.
            this.result = postForm + "";
            return this.result;
        }

        public void onPostExecute(Object s) {
            super.onPostExecute((String) s);
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            String response = (String) s;
            String message = "Password could not be updated. Please try again.";
            try {
                if (response != null && !response.equals("")) {
                    JSONObject jSONObject = new JSONObject(response);
                    // optBoolean gives false when SUCCESS is missing or not true-like, so only a
                    // true value or the string "true" opens the popup; the return skips the error
                    // dialog.
                    if (jSONObject.optBoolean("SUCCESS")) {
                        ResetPasswordActivity.this.showSuccessPopup();
                        return;
                    }
                    // optString falls back to the generic text when the reply has no message key.
                    message = jSONObject.optString("message", message);
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            // Reached for an empty reply, unparsable JSON, or a SUCCESS that is not true.
            EcardHelper.showOkDialog(ResetPasswordActivity.this, "", message);
        }

    }
}
