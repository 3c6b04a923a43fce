/*
 * Shows a profile form filled from the "login" preference group, with saved name, email and mobile
 * locked, and enables submit only when all five fields pass length checks. Replies from the server
 * arrive by two routes: postMergeAccount uses Retrofit callbacks, while the inner MergeAccountTask
 * and DeviceLogoutTask are AsyncTasks that report back on the main thread. A failed profile reply
 * flagged merge_account opens showMergeDialog. Its Merge button sets mergeRequested and starts
 * MergeAccountTask, and that flag decides how the task parses its reply. A successful OTP request
 * reply reveals the six-box OTP panel and starts the resend countdown. Successful profile updates
 * store the returned fields in "login", then either open the home screen or, through the logout
 * dialog's OK, clear stored data and return to login options.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.login.listeners.AgeDialogOpenListener;
import app.login.listeners.DismissDialogListener;
import app.login.listeners.LogoutErrorDismissListener;
import app.login.listeners.GenderPickerClickListener;
import app.login.listeners.HideViewClickListener;
import app.login.listeners.KeyboardHideEditorListener;
import app.login.listeners.LogoutDialogListener;
import app.login.listeners.NoopInputFilter;
import app.login.listeners.RequiredProfileFifthWatcher;
import app.login.listeners.RequiredProfileFirstWatcher;
import app.login.listeners.RequiredProfileFourthWatcher;
import app.login.listeners.RequiredProfileSecondWatcher;
import app.login.listeners.RequiredProfileSixthWatcher;
import app.login.listeners.RequiredProfileThirdWatcher;
import app.login.listeners.RequiredUpdateClickListener;
import app.login.listeners.RequiredUpdateResetListener;
import app.login.listeners.ShowDialogRunnable;
import app.login.listeners.ShowExitDialogRunnable;
import app.login.listeners.UpdateProfileOtpClickListener;
import app.login.listeners.UpdateProfileSubmitClickListener;

import app.claims.upload.EcardHelper;
import app.network.ApiClient;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.UpdatePhoneResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.UpdateProfileResponse;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every field is public, and each listener object created in onCreate and the merge flow receives
 * this instance; the inner task classes are non-static and reach the activity's fields through
 * RequiredUpdateProfileActivity.this.
 */
public class RequiredUpdateProfileActivity extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;

    /**
     * Set to this activity in onCreate and null until then; the Retrofit callback and the inner
     * tasks pass it to dialog, toast and network helpers.
     */
    public Activity activity;

    public Context context;

    /**
     * Default shared preferences, assigned in onCreate; the profile values themselves are read and
     * written through the "login" group by EcardHelper instead.
     */
    public SharedPreferences prefs;

    // Clears every locally stored preference group of the logged-in user
    public static void clearAllPreferences(RequiredUpdateProfileActivity requiredUpdateProfileActivity) {
        // Each of the six groups gets its own editor, and commit() writes synchronously, so all
        // six are already cleared when the calling code goes on to finish the activity.
        SharedPreferences.Editor editor = requiredUpdateProfileActivity.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        SharedPreferences.Editor editor2 = requiredUpdateProfileActivity.getSharedPreferences("home", Context.MODE_PRIVATE).edit();
        editor2.clear();
        editor2.commit();
        SharedPreferences.Editor editor3 = requiredUpdateProfileActivity.getSharedPreferences("topup", Context.MODE_PRIVATE).edit();
        editor3.clear();
        editor3.commit();
        SharedPreferences.Editor editor4 = requiredUpdateProfileActivity.getSharedPreferences("members", Context.MODE_PRIVATE).edit();
        editor4.clear();
        editor4.commit();
        SharedPreferences.Editor editor5 = requiredUpdateProfileActivity.getSharedPreferences("ecard", Context.MODE_PRIVATE).edit();
        editor5.clear();
        editor5.commit();
        SharedPreferences.Editor editor6 = requiredUpdateProfileActivity.getSharedPreferences("nonfloater", Context.MODE_PRIVATE).edit();
        editor6.clear();
        editor6.commit();
    }

    @Override
    public void onBackPressed() {
        // Back is never passed to the superclass, so it cannot leave the screen directly; it
        // always shows the exit confirmation or, when offline, the connectivity notice.
        showExitDialog();
    }

    public void showExitDialog() {
        // When offline no dialog is built at all; the no-internet notice is shown instead.
        if (CommonMethods.isNetworkConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert!");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(getResources().getString(R.string.EXIT_STRING));
            builder.setCancelable(true);
            // YES and NO are handled by listener classes that receive this activity; the dialog is
            // cancelable, so Back also closes it without choosing.
            builder.setPositiveButton("YES", new LogoutDialogListener(this));
            builder.setNegativeButton("NO", new DismissDialogListener(this));
            AlertDialog dialog = builder.create();
            // runOnUiThread runs the show at once when already on the main thread and posts it
            // otherwise, so showExitDialog may be called from either.
            runOnUiThread(new ShowExitDialogRunnable(this, dialog));
            return;
        }
        CommonMethods.profileCompleteness(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }

    /**
     * Makes a field permanently read-only: no focus, disabled, no cursor, and a null key listener
     * so no keyboard input reaches it. Background colour 0 is fully transparent and replaces the
     * field's normal background. No method in this class enables these fields again.
     */
    public final void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setBackgroundColor(0);
    }

    public EditText fullNameField;

    /**
     * Set from the server's merge offer when the user taps Merge in showMergeDialog; empty until
     * then.
     */
    public String loginType = "";

    public EditText mobileField;

    /**
     * The five saved values are read from the "login" group in onCreate and decide which fields
     * are prefilled and locked; they are not refreshed after a server reply rewrites that group.
     */
    public String savedMobile = "";

    public String savedEmail = "";

    public String savedFullName = "";

    public String savedGender = "";

    public String savedDob = "";

    /**
     * The send_otp value from the merge offer, and the only key placed in mergeBody.
     */
    public String sendOtp = "";

    public JSONObject mergeBody;

    /**
     * Decides how MergeAccountTask.onPostExecute reads its reply: false means a profile update
     * reply, true means an OTP request reply. Its only assignment in this class is to true, made
     * in the Merge handler just before the task starts.
     */
    public boolean mergeRequested = false;

    public Boolean isSearchClicked;

    /**
     * The chained assignment sets isSearchClicked to FALSE first and then isDoneClicked to the
     * same value, so both start FALSE rather than null.
     */
    public Boolean isDoneClicked = isSearchClicked = Boolean.FALSE;

    public EditText emailField;

    public EditText dobField;

    public EditText genderField;

    /**
     * Holds the OTP entry panel; hidden in onCreate and shown only after a successful OTP request
     * reply in MergeAccountTask.
     */
    public RelativeLayout otpLayout;

    public ImageButton backButton;

    public Button proceedButton;

    public LinearLayout resendParentLayout;

    public TextView resendOtpText;

    public Button verifyOtpButton;

    public ImageButton otpBackButton;

    public TextView timerText;

    /**
     * The six OTP digit boxes; a reply rejected by the server empties and unfocuses all of them so
     * a new code can be typed.
     */
    public EditText otpDigit1;

    public EditText otpDigit2;

    public EditText otpDigit3;

    public EditText otpDigit4;

    public EditText otpDigit5;

    public EditText otpDigit6;

    /**
     * The countdown currently running, if any; startResendTimer cancels it before replacing it, so
     * two timers never update the same views.
     */
    public CountDownTimer countDownTimer;

    public APIInterface apiInterface;

    /**
     * The last Retrofit call made by postMergeAccount; each call overwrites it.
     */
    public Call<ResponseBody> postCall;

    /**
     * Countdown length in milliseconds: 30000 is 30 seconds, with one tick per second.
     */
    public long timeoutMillis = 30000L;

    /**
     * Starts TRUE; startResendTimer turns it FALSE, and no method in this class sets it back.
     */
    public Boolean timerFinished = Boolean.TRUE;

    public String pendingOtp = "";

    /**
     * Loading dialog used by postMergeAccount only; each inner task creates and owns a separate
     * ProgressDialog.
     */
    public ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every findViewById below depends on this layout; an id missing from it leaves the
        // matching field null.
        setContentView(R.layout.activity_required_update_profile);
        this.activity = this;
        this.context = this;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.fullNameField = (EditText) findViewById(R.id.ed_full_name);
        this.emailField = (EditText) findViewById(R.id.ed_email_id);
        this.mobileField = (EditText) findViewById(R.id.ed_mobile_no);
        this.dobField = (EditText) findViewById(R.id.ed_dob);
        this.genderField = (EditText) findViewById(R.id.ed_gender);
        this.proceedButton = (Button) findViewById(R.id.proceed_btn);
        this.backButton = (ImageButton) findViewById(R.id.backButton);
        this.otpBackButton = (ImageButton) findViewById(R.id.otp_backButton);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.otpLayout);
        this.otpLayout = relativeLayout;
        // The OTP panel starts hidden; only a successful OTP request reply in MergeAccountTask
        // makes it visible.
        relativeLayout.setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.txt_otp_content);
        this.otpDigit1 = (EditText) findViewById(R.id.ed1);
        this.otpDigit2 = (EditText) findViewById(R.id.ed2);
        this.otpDigit3 = (EditText) findViewById(R.id.ed3);
        this.otpDigit4 = (EditText) findViewById(R.id.ed4);
        this.otpDigit5 = (EditText) findViewById(R.id.ed5);
        this.otpDigit6 = (EditText) findViewById(R.id.ed6);
        this.timerText = (TextView) findViewById(R.id.timer);
        Activity currentActivity = Constants.currentActivity;
        this.timerText.setTypeface(null);
        this.resendParentLayout = (LinearLayout) findViewById(R.id.resend_parent_ly);
        this.resendOtpText = (TextView) findViewById(R.id.resendOTPTxt);
        this.verifyOtpButton = (Button) findViewById(R.id.btn_verify_otp);
        this.dobField.setOnClickListener(new AgeDialogOpenListener(this));
        this.genderField.setOnClickListener(new GenderPickerClickListener(this));
        this.proceedButton.setOnClickListener(new UpdateProfileSubmitClickListener(this));
        // The length filter caps the mobile number at 10 characters, which matches the watcher's
        // rule that it must be exactly 10 for submit to enable.
        this.mobileField.setFilters(new InputFilter[]{new NoopInputFilter(this), new InputFilter.LengthFilter(10)});
        this.backButton.setOnClickListener(new RequiredUpdateClickListener(this));
        // The watchers are attached before the saved values are written, so each setText below
        // fires onTextChanged and the submit button's state reflects the prefilled data.
        bindProfileFieldWatchers(this.fullNameField, this.emailField, this.mobileField, this.dobField, this.genderField, this.proceedButton);
        // All five values come from the "login" group; each check below treats null and empty
        // alike.
        this.savedMobile = EcardHelper.getLoginValue(this.activity, "login", "mobile");
        this.savedEmail = EcardHelper.getLoginValue(this.activity, "login", "email");
        this.savedFullName = EcardHelper.getLoginValue(this.activity, "login", "full_name");
        this.savedGender = EcardHelper.getLoginValue(this.activity, "login", "gender");
        this.savedDob = EcardHelper.getLoginValue(this.activity, "login", "dob");
        // A saved mobile of "None" counts as missing, so the field stays editable; otherwise name,
        // email and mobile are prefilled and then locked with disableEditText.
        if (!(this.savedMobile == null || this.savedMobile.equals("") || this.savedMobile.equals("None"))) {
            this.mobileField.setText(this.savedMobile);
            disableEditText(this.mobileField);
        }
        if (!(this.savedEmail == null || this.savedEmail.equals(""))) {
            this.emailField.setText(this.savedEmail);
            disableEditText(this.emailField);
        }
        if (!(this.savedFullName == null || this.savedFullName.equals(""))) {
            this.fullNameField.setText(this.savedFullName);
            disableEditText(this.fullNameField);
        }
        // Gender and date of birth are prefilled but never locked, so the user can still change
        // them.
        if (!(this.savedGender == null || this.savedGender.equals(""))) {
            this.genderField.setText(this.savedGender);
        }
        if (!(this.savedDob == null || this.savedDob.equals(""))) {
            this.dobField.setText(this.savedDob);
        }
    }

    /**
     * With isMerge true the body goes to the account-merge endpoint and the reply is treated as a
     * profile update; with false it goes to the merge OTP endpoint and the parsed reply is handed
     * to handleOtpResponse. Non-2xx replies show the server's message field and clear the OTP
     * boxes, and a transport failure only closes the loading dialog.
     */
    public void postMergeAccount(boolean isMerge, JSONObject body) {
        if (!CommonMethods.isNetworkConnected(this.activity)) {
            CommonMethods.profileCompleteness(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        } else {
            // The returned dialog is kept in the field so both callbacks below can close it.
            this.progressDialog = CommonMethods.showCancelableLoadingDialog(this.progressDialog, this.activity, Boolean.valueOf(false));
            // A new client and interface are built on every call and stored in apiInterface.
            APIInterface client = ApiClient.createTokenClient().create(APIInterface.class);
            this.apiInterface = client;
            if (isMerge) {
                this.postCall = client.postAPI("https://api.example:7744//api/hospital-app/merging_accounts/", body.toString());
            } else {
                this.postCall = client.postAPI("https://api.example:7744//api/hospital-app/merging_accounts_otp/", body.toString());
            }
            // On Android, Retrofit delivers these callbacks on the main thread, which the dialog
            // and view calls below need.
            this.postCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    CommonMethods.dismissSafely(RequiredUpdateProfileActivity.this.progressDialog);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The keyboard is hidden and the loading dialog closed before any reply
                    // handling, for successful and error replies alike.
                    CommonMethods.hideKeyboard(RequiredUpdateProfileActivity.this);
                    if (RequiredUpdateProfileActivity.this.progressDialog != null) {
                        CommonMethods.dismissSafely(RequiredUpdateProfileActivity.this.progressDialog);
                    }
                    String responseText = null;
                    if (response.isSuccessful()) {
                        try {
                            // The body can be read only once; an IOException leaves responseText
                            // null.
                            responseText = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (isMerge) {
                            RequiredUpdateProfileActivity requiredUpdateProfileActivity = RequiredUpdateProfileActivity.this;
                            // An empty or unreadable body shows a No Data toast and nothing is
                            // stored.
                            if (responseText == null || responseText.equalsIgnoreCase("")) {
                                AppUtils.showToast(requiredUpdateProfileActivity.context, "No Data");
                            } else {
                                try {
                                    UpdateProfileResponse updateProfileResponse = new UpdateProfileResponse();
                                    // Malformed JSON throws here and is caught by the outermost
                                    // catch, so nothing is stored and no message appears.
                                    UpdateProfileResponse profileResponse = new GsonBuilder().serializeNulls().create().fromJson(responseText, UpdateProfileResponse.class);
                                    // A missing SUCCESS is treated the same as false: the server's
                                    // message is shown and nothing is stored.
                                    if (profileResponse.getSUCCESS() == null || !profileResponse.getSUCCESS().booleanValue()) {
                                        EcardHelper.showOkDialog(requiredUpdateProfileActivity.activity, "Alert", profileResponse.getMessage());
                                    } else {
                                        try {
                                            // Both branches of each flag store the response value,
                                            // so all five login entries are overwritten; a null
                                            // value makes toString throw, and the catch below
                                            // skips the remaining writes and the logout dialog.
                                            if (profileResponse.isUpdate_email()) {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "email", profileResponse.getUser_email().toString());
                                            } else {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "email", profileResponse.getUser_email().toString());
                                            }
                                            if (profileResponse.isUpdate_mobile()) {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "mobile", profileResponse.getUser_mobile().toString());
                                            } else {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "mobile", profileResponse.getUser_mobile().toString());
                                            }
                                            if (profileResponse.isUpdate_full_name()) {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "full_name", profileResponse.getUser_full_name().toString());
                                            } else {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "full_name", profileResponse.getUser_full_name().toString());
                                            }
                                            if (profileResponse.isUpdate_gender()) {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "gender", profileResponse.getUser_gender().toString());
                                            } else {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "gender", profileResponse.getUser_gender().toString());
                                            }
                                            if (profileResponse.isUpdate_dob()) {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "dob", profileResponse.getUser_dob().toString());
                                            } else {
                                                EcardHelper.putPrefString(requiredUpdateProfileActivity, "login", "dob", profileResponse.getUser_dob().toString());
                                            }
                                            try {
                                                // Status 2 is saved before the dialog appears, so it
                                                // is already stored when the user taps OK and
                                                // reaches login options.
                                                AppUtils.saveIntPreference("LoggedInStatus", 2);
                                                requiredUpdateProfileActivity.showLogoutDialog(requiredUpdateProfileActivity.activity, "", profileResponse.getMessage());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        } else {
                            // OTP branch: a parse failure leaves phoneResponse null, which shows
                            // No Data and stops.
                            UpdatePhoneResponse phoneResponse = null;
                            try {
                                phoneResponse = CommonUtils.createGson().fromJson(responseText, UpdatePhoneResponse.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (phoneResponse == null) {
                                AppUtils.showToast(RequiredUpdateProfileActivity.this.context, "No Data");
                                return;
                            }
                            RequiredUpdateProfileActivity.this.handleOtpResponse(phoneResponse);
                        }
                    } else {
                        // Error replies: the shown text is the message key of the error body's
                        // JSON; a non-JSON body or a missing key throws JSONException, which is
                        // caught with nothing shown and the OTP boxes left as they were.
                        CommonMethods.dismissSafely(RequiredUpdateProfileActivity.this.progressDialog);
                        try {
                            String errorText = response.errorBody().string();
                            if (errorText == null) {
                                return;
                            }
                            String message = new JSONObject(errorText).getString("message");
                            EcardHelper.showOkDialog(RequiredUpdateProfileActivity.this.activity, "", message);
                            RequiredUpdateProfileActivity requiredUpdateProfileActivity = RequiredUpdateProfileActivity.this;
                            // All six boxes are assigned in onCreate, so this returns early only
                            // if the layout lacks one of them.
                            if (requiredUpdateProfileActivity.otpDigit1 == null || requiredUpdateProfileActivity.otpDigit2 == null || requiredUpdateProfileActivity.otpDigit3 == null || requiredUpdateProfileActivity.otpDigit4 == null || requiredUpdateProfileActivity.otpDigit5 == null || requiredUpdateProfileActivity.otpDigit6 == null) {
                                return;
                            }
                            try {
                                requiredUpdateProfileActivity.otpDigit1.setText("");
                                requiredUpdateProfileActivity.otpDigit2.setText("");
                                requiredUpdateProfileActivity.otpDigit3.setText("");
                                requiredUpdateProfileActivity.otpDigit4.setText("");
                                requiredUpdateProfileActivity.otpDigit5.setText("");
                                requiredUpdateProfileActivity.otpDigit6.setText("");
                                requiredUpdateProfileActivity.otpDigit1.clearFocus();
                                requiredUpdateProfileActivity.otpDigit2.clearFocus();
                                requiredUpdateProfileActivity.otpDigit3.clearFocus();
                                requiredUpdateProfileActivity.otpDigit4.clearFocus();
                                requiredUpdateProfileActivity.otpDigit5.clearFocus();
                                requiredUpdateProfileActivity.otpDigit6.clearFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (IOException | JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the server message in either case; only when SUCCESS is false does it also empty and
     * unfocus the six OTP boxes so a rejected code is cleared. Called from the OTP branch of
     * postMergeAccount.
     */
    public final void handleOtpResponse(UpdatePhoneResponse updatePhoneResponse) {
        if (updatePhoneResponse.SUCCESS) {
            CommonMethods.profileCompleteness(this.activity, "", updatePhoneResponse.message);
            return;
        }
        CommonMethods.profileCompleteness(this.activity, "", updatePhoneResponse.message);
        if (this.otpDigit1 != null && this.otpDigit2 != null && this.otpDigit3 != null && this.otpDigit4 != null && this.otpDigit5 != null && this.otpDigit6 != null) {
            try {
                this.otpDigit1.setText("");
                this.otpDigit2.setText("");
                this.otpDigit3.setText("");
                this.otpDigit4.setText("");
                this.otpDigit5.setText("");
                this.otpDigit6.setText("");
                this.otpDigit1.clearFocus();
                this.otpDigit2.clearFocus();
                this.otpDigit3.clearFocus();
                this.otpDigit4.clearFocus();
                this.otpDigit5.clearFocus();
                this.otpDigit6.clearFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog cannot be dismissed without pressing OK. OK wipes the package-named and
     * "VcGarvavo" preferences, the session and the six preference groups, then opens the login
     * options screen and finishes this one.
     */
    public void showLogoutDialog(final Activity parentActivity, String title, String message) {
        // parentActivity provides the dialog's window and the launch context for the next screen,
        // while the preference clearing and finish() act on this activity.
        AlertDialog dialog = new AlertDialog.Builder(parentActivity, R.style.AlertDialogCustom).create();
        dialog.setMessage(message);
        dialog.setTitle(title);
        // With both cancel routes off, OK is the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // This two-argument setButton binds the positive button, which is why BUTTON_POSITIVE is
        // looked up after show().
        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                Context context = App.appContext;
                // Clearing runs with synchronous commits in this order: the group named after the
                // package, the same name with a suffix, whatever Constants.clearUserData covers,
                // then the six groups; all of it finishes before the next screen starts.
                SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
                edit.clear();
                edit.commit();
                SharedPreferences.Editor edit2 = App.appContext.getSharedPreferences(App.appContext.getPackageName() + "VcGarvavo", Context.MODE_PRIVATE).edit();
                edit2.clear();
                edit2.commit();
                Constants.clearUserData(App.appContext);
                RequiredUpdateProfileActivity.clearAllPreferences(RequiredUpdateProfileActivity.this);
                Intent intent = new Intent(parentActivity, NewLoginOptionActivity.class);
                // CLEAR_TOP closes any activities above an existing login options instance;
                // finishing this activity afterwards keeps it off the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RequiredUpdateProfileActivity.this.startActivity(intent);
                RequiredUpdateProfileActivity.this.finish();
            }
        });
        dialog.show();
        // getButton returns a button only after show(), so
        // the colour must be set after this call.
        CommonUtils.setButtonTextColor(parentActivity, R.color.green_600, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Offers a merge after a failed profile reply flagged merge_account. The dialog is not
     * cancelable, so the user must pick: Don't Merge only closes it, while Merge records the
     * offer's login type and send_otp value and requests an OTP through MergeAccountTask.
     */
    public void showMergeDialog(Activity parentActivity, String title, String message, String mergeLoginType, String mergeSendOtp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Merge", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                RequiredUpdateProfileActivity.this.sendOtp = mergeSendOtp;
                RequiredUpdateProfileActivity.this.loginType = mergeLoginType;
                // A fresh body is built on each tap and holds only send_otp; a JSONException would
                // leave it empty and the request would still be sent.
                RequiredUpdateProfileActivity.this.mergeBody = new JSONObject();
                try {
                    RequiredUpdateProfileActivity.this.mergeBody.put("send_otp", RequiredUpdateProfileActivity.this.sendOtp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (CommonMethods.isNetworkConnected(RequiredUpdateProfileActivity.this.activity)) {
                    // The flag has to be set before the task starts, because its onPostExecute
                    // reads it to parse the reply as an OTP response. When offline, the flag and
                    // the task are both skipped, though sendOtp and loginType are already updated.
                    RequiredUpdateProfileActivity.this.mergeRequested = true;
                    RequiredUpdateProfileActivity requiredUpdateProfileActivity = RequiredUpdateProfileActivity.this;
                    MergeAccountTask mergeAccountTask = requiredUpdateProfileActivity.new MergeAccountTask(requiredUpdateProfileActivity.activity, "https://api.example:7744//api/hospital-app/merging_accounts_otp/", requiredUpdateProfileActivity.mergeBody);
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of waiting in the default serial queue.
                    mergeAccountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                CommonMethods.profileCompleteness(RequiredUpdateProfileActivity.this.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        });
        builder.setNegativeButton("Don't Merge", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        // Showing through runOnUiThread lets this method be called from a background thread as
        // well as the main thread.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                // The negative and positive buttons exist only once the
                // dialog is shown.
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                CommonUtils.setButtonTextColor(RequiredUpdateProfileActivity.this.activity, R.color.green_600, negativeButton);
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                CommonUtils.setButtonTextColor(RequiredUpdateProfileActivity.this.activity, R.color.green_600, positiveButton);
            }
        });
    }

    /**
     * onPreExecute shows a non-cancelable loading dialog, doInBackground produces the reply text
     * off the main thread, and onPostExecute dismisses the dialog and parses the reply according
     * to the activity's mergeRequested flag.
     */
    public class MergeAccountTask extends AsyncTask<Void, Void, String> {

        public Activity activity;

        public JSONObject body;

        public ProgressDialog progressDialog;

        /**
         * Copy of the string doInBackground returned; onPostExecute receives the same value as its
         * argument.
         */
        public String result = null;

        public String url;

        public MergeAccountTask(Activity taskActivity, String requestUrl, JSONObject requestBody) {
            this.url = requestUrl;
            this.activity = taskActivity;
            this.body = requestBody;
            // Each task owns its own dialog, separate from the activity's progressDialog field.
            this.progressDialog = new ProgressDialog(taskActivity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {
            // The three CommonUtils helpers receive an empty builder, the JSON body, the activity
            // and the URL, and their output becomes the reply text stored in result.
            String concatTwoStrings = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), this.body, this.activity, this.url), "");
            this.result = concatTwoStrings;
            return concatTwoStrings;
        }

        @Override
        public void onPostExecute(String responseText) {
            super.onPostExecute(responseText);
            try {
                // The dialog is closed before any reply handling; the guarded dismiss at the end
                // of the method then finds it no longer showing.
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Profile update reply path, taken while mergeRequested is false; an empty or null
            // body shows No Data.
            if (!RequiredUpdateProfileActivity.this.mergeRequested) {
                if (responseText == null || responseText.equalsIgnoreCase("")) {
                    AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
                } else {
                    try {
                        UpdateProfileResponse updateProfileResponse = new UpdateProfileResponse();
                        UpdateProfileResponse profileResponse = new GsonBuilder().serializeNulls().create().fromJson(responseText, UpdateProfileResponse.class);
                        if (profileResponse.getSUCCESS() == null || !profileResponse.getSUCCESS().booleanValue()) {
                            // A failed reply that sets merge_account opens the merge offer with
                            // the server's status message, login type and send_otp value; any
                            // other failure only shows the message.
                            if (!profileResponse.isMerge_account()) {
                                EcardHelper.showOkDialog(RequiredUpdateProfileActivity.this.activity, "Alert", profileResponse.getMessage());
                            } else {
                                RequiredUpdateProfileActivity requiredUpdateProfileActivity = RequiredUpdateProfileActivity.this;
                                requiredUpdateProfileActivity.showMergeDialog(requiredUpdateProfileActivity.activity, "Alert", profileResponse.getStatus_message(), profileResponse.getLogin_type(), profileResponse.getSend_otp());
                            }
                        } else {
                            try {
                                // As in postMergeAccount, each of the five login entries takes the
                                // response value whatever its flag, and a null value skips the
                                // remaining writes through the catch below, so the home screen
                                // never opens.
                                if (profileResponse.isUpdate_email()) {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "email", profileResponse.getUser_email().toString());
                                } else {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "email", profileResponse.getUser_email().toString());
                                }
                                if (profileResponse.isUpdate_mobile()) {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "mobile", profileResponse.getUser_mobile().toString());
                                } else {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "mobile", profileResponse.getUser_mobile().toString());
                                }
                                if (profileResponse.isUpdate_full_name()) {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "full_name", profileResponse.getUser_full_name().toString());
                                } else {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "full_name", profileResponse.getUser_full_name().toString());
                                }
                                if (profileResponse.isUpdate_gender()) {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "gender", profileResponse.getUser_gender().toString());
                                } else {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "gender", profileResponse.getUser_gender().toString());
                                }
                                if (profileResponse.isUpdate_dob()) {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "dob", profileResponse.getUser_dob().toString());
                                } else {
                                    EcardHelper.putPrefString(RequiredUpdateProfileActivity.this, "login", "dob", profileResponse.getUser_dob().toString());
                                }
                                try {
                                    // On success the home screen opens with the FROM extra set and
                                    // CLEAR_TOP, and this activity finishes; postMergeAccount's
                                    // merge path ends in the logout dialog instead.
                                    Intent intent = new Intent(RequiredUpdateProfileActivity.this.activity, HomeScreenActivity.class);
                                    intent.putExtra("FROM", "ForCorona");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    RequiredUpdateProfileActivity.this.startActivity(intent);
                                    RequiredUpdateProfileActivity.this.finish();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } else if (responseText == null || responseText.equalsIgnoreCase("")) {
                AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
            } else {
                UpdatePhoneResponse updatePhoneResponse = null;
                try {
                    // A parse failure leaves the response null, which shows No Data and returns
                    // before the final dialog check.
                    updatePhoneResponse = CommonUtils.createGson().fromJson(responseText, UpdatePhoneResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (updatePhoneResponse == null) {
                    AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
                    return;
                }
                // Success shows the message, reveals the OTP panel, enables SMS receiving, starts
                // the resend countdown and wires every OTP control; failure shows only the message
                // and leaves the panel as it was.
                if (updatePhoneResponse.SUCCESS) {
                    CommonMethods.profileCompleteness(RequiredUpdateProfileActivity.this.activity, "", updatePhoneResponse.message);
                    RequiredUpdateProfileActivity.this.otpLayout.setVisibility(View.VISIBLE);
                    CommonMethods.setSmsReceiverEnabled(true, RequiredUpdateProfileActivity.this);
                    RequiredUpdateProfileActivity.this.startResendTimer();
                    RequiredUpdateProfileActivity.this.resendParentLayout.setVisibility(View.VISIBLE);
                    // Resend, the per-digit watchers, verify and the panel's back button are
                    // handled by separate listener classes that each receive this activity.
                    RequiredUpdateProfileActivity.this.resendOtpText.setOnClickListener(new RequiredUpdateResetListener(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity.this.otpDigit1.addTextChangedListener(new RequiredProfileFirstWatcher(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity.this.otpDigit2.addTextChangedListener(new RequiredProfileSecondWatcher(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity.this.otpDigit3.addTextChangedListener(new RequiredProfileThirdWatcher(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity.this.otpDigit4.addTextChangedListener(new RequiredProfileFourthWatcher(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity.this.otpDigit5.addTextChangedListener(new RequiredProfileFifthWatcher(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity.this.otpDigit6.addTextChangedListener(new RequiredProfileSixthWatcher(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity.this.verifyOtpButton.setOnClickListener(new UpdateProfileOtpClickListener(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity.this.otpBackButton.setOnClickListener(new HideViewClickListener(RequiredUpdateProfileActivity.this));
                    RequiredUpdateProfileActivity requiredUpdateProfileActivity = RequiredUpdateProfileActivity.this;
                    // The shared watcher is added on top of the per-digit ones, so each box has
                    // two listeners and verify enables only once all six boxes hold text.
                    requiredUpdateProfileActivity.bindOtpFieldWatchers(requiredUpdateProfileActivity.otpDigit1, RequiredUpdateProfileActivity.this.otpDigit2, RequiredUpdateProfileActivity.this.otpDigit3, RequiredUpdateProfileActivity.this.otpDigit4, RequiredUpdateProfileActivity.this.otpDigit5, RequiredUpdateProfileActivity.this.otpDigit6, RequiredUpdateProfileActivity.this.verifyOtpButton);
                    RequiredUpdateProfileActivity.this.otpDigit6.setOnEditorActionListener(new KeyboardHideEditorListener(RequiredUpdateProfileActivity.this));
                } else {
                    CommonMethods.profileCompleteness(RequiredUpdateProfileActivity.this.activity, "", updatePhoneResponse.message);
                }
            }
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Sends this device's Android ID to the given URL. When the reply's SUCCESS is true, it clears
     * the same stored data as the logout dialog and finishes the activity without opening another
     * screen. Two fixed strings from postJson are matched exactly and handled as a generic failure
     * or a connectivity problem.
     */
    public class DeviceLogoutTask extends AsyncTask<Void, Void, String> {

        public Activity activity;

        public ProgressDialog progressDialog;

        public String url = null;

        public DeviceLogoutTask(Activity taskActivity, String requestUrl) {
            this.activity = taskActivity;
            this.url = requestUrl;
            this.progressDialog = new ProgressDialog(taskActivity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {
            JSONObject requestBody = new JSONObject();
            try {
                // The Android ID is read with its literal settings key; a JSONException here would
                // send an empty object.
                requestBody.put("device_identifier", Settings.Secure.getString(RequiredUpdateProfileActivity.this.getContentResolver(), "android_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The call runs on the background thread, and its string result is passed to
            // onPostExecute.
            return app.call.net.ApiClient.postJson(this.activity, this.url, requestBody.toString());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(String responseText) {
            super.onPostExecute(responseText);
            if (responseText != null) {
                String errorMessage = " Oops!!! Something went wrong. Please try again later.";
                // Matching is exact, leading space included; a reply that differs by one character
                // falls through to JSON parsing.
                if (responseText.equals(errorMessage)) {
                    Activity taskActivity = this.activity;
                    AlertDialog.Builder builder = CommonUtils.buildAlertDialog(taskActivity, "Error", android.R.drawable.ic_dialog_alert, errorMessage);
                    builder.setPositiveButton("OK", new LogoutErrorDismissListener(this));
                    AlertDialog dialog = builder.create();
                    taskActivity.runOnUiThread(new ShowDialogRunnable(this, dialog));
                } else {
                    String noInternetMessage = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
                    // A reply equal to this combined no-internet text opens the bad connectivity
                    // screen instead of a dialog.
                    if (responseText.equals(noInternetMessage)) {
                        CommonMethods.openBadConnectivityScreen(this.activity, noInternetMessage);
                    } else {
                        try {
                            // Any other reply is read as JSON: SUCCESS false changes nothing, and
                            // a body that is not JSON or lacks SUCCESS throws JSONException, which
                            // is caught with no message.
                            if (new JSONObject(responseText).getBoolean("SUCCESS")) {
                                // Same clearing order as the logout dialog's OK, but the activity
                                // only finishes and no login screen is started.
                                Context context = App.appContext;
                                SharedPreferences.Editor edit = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
                                edit.clear();
                                edit.commit();
                                SharedPreferences.Editor edit2 = App.appContext.getSharedPreferences(App.appContext.getPackageName() + "VcGarvavo", Context.MODE_PRIVATE).edit();
                                edit2.clear();
                                edit2.commit();
                                Constants.clearUserData(App.appContext);
                                RequiredUpdateProfileActivity.clearAllPreferences(RequiredUpdateProfileActivity.this);
                                RequiredUpdateProfileActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // A null reply only shows a toast; the logout call and dialog dismissal below
                // still run.
                Toast.makeText(this.activity, "No Data", Toast.LENGTH_LONG).show();
            }
            // Runs after every branch, including error strings, failed parsing and null replies.
            app.call.net.ApiClient.logout();
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows the timer text and replaces any running countdown with a new one of timeoutMillis; the
     * resend link stays hidden until it ends. Called after a successful OTP request reply and when
     * READ_SMS is granted for request code 123.
     */
    public void startResendTimer() {
        this.timerText.setVisibility(View.VISIBLE);
        if (this.timerFinished.booleanValue()) {
            this.timerFinished = Boolean.valueOf(false);
        }
        // Cancelling first means a repeat call restarts the countdown from its full length instead
        // of leaving two timers on the same views.
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.countDownTimer = new CountDownTimer(this.timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The resend link is hidden on every tick, so it stays hidden for the whole
                // countdown.
                RequiredUpdateProfileActivity.this.resendOtpText.setVisibility(View.INVISIBLE);
                TextView textView = RequiredUpdateProfileActivity.this.timerText;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // Minutes are the whole minutes left, and seconds are the total seconds minus
                // those minutes; for example 75000 ms gives 1 minute and 75 - 60 = 15 seconds,
                // shown as 01 : 15 followed by a space.
                sb.append(String.format("%02d : %02d ", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))}));
                CommonUtils.setTextConcat("", sb.toString(), textView);
            }

            @Override
            public void onFinish() {
                try {
                    RequiredUpdateProfileActivity.this.resendOtpText.setVisibility(View.VISIBLE);
                    RequiredUpdateProfileActivity.this.timerText.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.countDownTimer.start();
    }

    /**
     * One watcher is shared by all five fields, so an edit in any of them re-checks all five; only
     * onTextChanged does any work.
     */
    public void bindProfileFieldWatchers(final EditText nameInput, final EditText emailInput, final EditText mobileInput, final EditText dobInput, final EditText genderInput, final Button submitButton) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Submit enables only if name and email are longer than 3 characters, mobile is
                // exactly 10, and date of birth and gender are non-empty; a 3-character name keeps
                // it disabled and a 4-character one enables it when the rest pass. The two
                // drawables give the disabled and enabled looks.
                if (nameInput.getText().length() <= 3 || emailInput.getText().length() <= 3 || mobileInput.getText().length() != 10 || dobInput.getText().length() <= 0 || genderInput.getText().length() <= 0) {
                    submitButton.setEnabled(false);
                    submitButton.setBackground(RequiredUpdateProfileActivity.this.getResources().getDrawable(R.drawable.catbg_login2));
                } else {
                    submitButton.setEnabled(true);
                    submitButton.setBackground(RequiredUpdateProfileActivity.this.getResources().getDrawable(R.drawable.catbg_login));
                }
            }
        };
        nameInput.addTextChangedListener(watcher);
        emailInput.addTextChangedListener(watcher);
        mobileInput.addTextChangedListener(watcher);
        dobInput.addTextChangedListener(watcher);
        genderInput.addTextChangedListener(watcher);
    }

    /**
     * One watcher shared by the six OTP boxes; verify enables only when every box holds at least
     * one character, so clearing any box disables it again.
     */
    public void bindOtpFieldWatchers(final EditText digit1, final EditText digit2, final EditText digit3, final EditText digit4, final EditText digit5, final EditText digit6, final Button verifyButton) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (digit1.getText().length() <= 0 || digit2.getText().length() <= 0 || digit3.getText().length() <= 0 || digit4.getText().length() <= 0 || digit5.getText().length() <= 0 || digit6.getText().length() <= 0) {
                    verifyButton.setEnabled(false);
                    verifyButton.setBackground(RequiredUpdateProfileActivity.this.getResources().getDrawable(R.drawable.catbg_login2));
                } else {
                    verifyButton.setEnabled(true);
                    verifyButton.setBackground(RequiredUpdateProfileActivity.this.getResources().getDrawable(R.drawable.catbg_login));
                }
            }
        };
        digit1.addTextChangedListener(watcher);
        digit2.addTextChangedListener(watcher);
        digit3.addTextChangedListener(watcher);
        digit4.addTextChangedListener(watcher);
        digit5.addTextChangedListener(watcher);
        digit6.addTextChangedListener(watcher);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The current READ_SMS state is checked rather
        // than grantResults, and only request code 123 restarts the countdown.
        if (requestCode == 123 && ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
            // A grant restarts the countdown rather than resuming it, because startResendTimer
            // cancels any running timer first.
            startResendTimer();
        }
    }
}
