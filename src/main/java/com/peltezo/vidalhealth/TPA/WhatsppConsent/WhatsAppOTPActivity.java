/*
 * Runs the six-box OTP check that confirms a mobile number for WhatsApp consent. onCreate takes
 * the mobile number from the launching intent and the consent ids from the login store. It then
 * turns on SMS receipt, starts a 30-second countdown that reveals the resend link when it
 * finishes, and wires per-digit watchers, a shared field watcher and a verify listener. Back
 * navigation stays blocked by canGoBack until a delayed handler sets it. VerifyOtpTask posts the
 * OTP and then either shows the server message or starts WhatsAppConsentTask to record the opt-in,
 * and afterwards it resets the boxes and the timer.
 */
package com.peltezo.vidalhealth.TPA.WhatsppConsent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.claims.upload.EcardHelper;
import app.tpa.ui.tasks.OtpFieldsWatcher;
import app.tpa.ui.tasks.OtpFifthDigitWatcher;
import app.tpa.ui.tasks.OtpFirstDigitWatcher;
import app.tpa.ui.tasks.OtpFourthDigitWatcher;
import app.tpa.ui.tasks.OtpSecondDigitWatcher;
import app.tpa.ui.tasks.OtpSixthDigitWatcher;
import app.tpa.ui.tasks.OtpThirdDigitWatcher;
import app.tpa.ui.tasks.OtpVerifyClickListener;
import app.tpa.ui.tasks.ResendOtpClickListener;
import app.tpa.ui.tasks.WhatsAppConsentTask;
import app.call.net.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsAppOTPActivity extends TPABaseActivity {
	public EditText otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6;
	public TextView timerText, resendText, otpContentText;
	public Button verifyButton;
	public CountDownTimer countDownTimer;
	/**
	 * Length of the countdown in milliseconds. startTimer reads it on each call, so a change takes
	 * effect at the next start.
	 */
	public long timeoutMillis = 30000L;
	public Boolean firstRun = true;
	public String mobileNo;
	/**
	 * Starts empty. VerifyOtpTask sends whatever value it holds at that moment as "otp".
	 */
	public String enteredOtp = "";
	public JSONObject requestJson;
	/**
	 * onBackPressed checks this flag. In this file, only the delayed runnable in onCreate sets it
	 * to true.
	 */
	public boolean canGoBack = false;
	public Activity activity;
	public String consentUserId,policyGroupSeqId,employeeNo;
	/**
	 * Stays null until a successful verification builds it, just before the opt-in task runs.
	 */
	public HashMap<String, String> optInParams;
	public static final int initValue = 0;
	public LinearLayout resendLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_whats_app_otp, contentFrame);
		activity = WhatsAppOTPActivity.this;
		iconsLayout.setVisibility(View.GONE);
		clearAllText.setVisibility(View.GONE);
		titleText.setText("Verification");
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		otpContentText = findViewById(R.id.txt_otp_content);
		otpDigit1 = findViewById(R.id.ed1);
		otpDigit2 = findViewById(R.id.ed2);
		otpDigit3 = findViewById(R.id.ed3);
		otpDigit4 = findViewById(R.id.ed4);
		otpDigit5 = findViewById(R.id.ed5);
		otpDigit6 = findViewById(R.id.ed6);
		timerText = findViewById(R.id.timer);
		Activity currentActivity = Constants.currentActivity;
		timerText.setTypeface(null);
		resendLayout = findViewById(R.id.resend_parent_ly);
		resendText = findViewById(R.id.resendOTPTxt);
		verifyButton = findViewById(R.id.btn_verify_otp);
		otpContentText.setText("Enter the verification code sent  \n to your mobile number");
		// If the intent has no "mobileNo" extra, mobileNo stays null. JSONObject.put with a null
		// value then leaves "mobile" out of the request.
		try {
			Intent intent = getIntent();
			if(intent != null){
				mobileNo = intent.getStringExtra("mobileNo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These ids are used only as opt-in parameters after a successful verification. A failed
		// lookup leaves them, and any read after it, null.
		try{
			String consentStatus = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentStatus");
			String consentMobile = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentMobile");
			consentUserId = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentUserId");
			policyGroupSeqId = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentPolicyGrpSeqId");
			employeeNo = EcardHelper.getLoginValue(activity, "login", "employeeno");
		}catch (Exception e) {
			e.printStackTrace();
		}
		CommonMethods.setSmsReceiverEnabled(true, WhatsAppOTPActivity.this);
		// From the first tick, onTick hides the resend link. It comes back only in onFinish or
		// after VerifyOtpTask gets a handled reply.
		startTimer();
		resendLayout.setVisibility(View.VISIBLE);
		resendText.setOnClickListener(new ResendOtpClickListener(this));
		// Each box gets its own position-specific watcher here and also the shared
		// OtpFieldsWatcher below. Both run on every edit, in the order they were added.
		otpDigit1.addTextChangedListener(new OtpFirstDigitWatcher(this));
		otpDigit2.addTextChangedListener(new OtpSecondDigitWatcher(this));
		otpDigit3.addTextChangedListener(new OtpThirdDigitWatcher(this));
		otpDigit4.addTextChangedListener(new OtpFourthDigitWatcher(this));
		otpDigit5.addTextChangedListener(new OtpFifthDigitWatcher(this));
		otpDigit6.addTextChangedListener(new OtpSixthDigitWatcher(this));
		verifyButton.setOnClickListener(new OtpVerifyClickListener(this));
		// Back navigation stays disabled for the first minute
		Handler handler = new Handler();
		// The 60000 ms delay is twice the 30-second countdown, so the resend link appears well
		// before back navigation is allowed.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				canGoBack = true;
			}
		}, 60000);
		OtpFieldsWatcher otpWatcher = new OtpFieldsWatcher(this, otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6, verifyButton, this);
		otpDigit1.addTextChangedListener(otpWatcher);
		otpDigit2.addTextChangedListener(otpWatcher);
		otpDigit3.addTextChangedListener(otpWatcher);
		otpDigit4.addTextChangedListener(otpWatcher);
		otpDigit5.addTextChangedListener(otpWatcher);
		otpDigit6.addTextChangedListener(otpWatcher);
		otpDigit6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter, Done or Next on the last box only hides the keyboard. Returning false
				// lets the editor's default action still run.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
					View view = getCurrentFocus();
					if (view != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
				return false;
			}
		});
	}

	/**
	 * Any running timer is cancelled before a new one is created. Repeated calls, such as from
	 * onRequestPermissionsResult, therefore never leave two timers writing to timerText.
	 */
	public void startTimer() {
		timerText.setVisibility(View.VISIBLE);
		if (firstRun) {
			firstRun = false;
		}
		if (countDownTimer != null) {
			try {
				countDownTimer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
			public void onTick(long millisUntilFinished) {
				resendText.setVisibility(View.INVISIBLE);
				// The seconds value has whole minutes subtracted, so it stays in 0–59. For
				// example, 30000 ms shows "00 : 30 " and 75000 ms would show "01 : 15 ".
				String time = String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
				String newText = "";
				timerText.setText(newText + time);
			}

			public void onFinish() {
				try {
					resendText.setVisibility(View.VISIBLE);
					timerText.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onBackPressed() {
		// While the flag is false, the press is consumed and the activity stays open.
		if (canGoBack) {
			super.onBackPressed();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		// For this request code, the countdown restarts only if READ_SMS is granted when the
		// result arrives. Results for other codes are ignored.
		case 123: {
			if (ContextCompat.checkSelfPermission(WhatsAppOTPActivity.this,
					Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
				startTimer();
			}
			break;
		}
		}
	}

	/**
	 * As an inner class, the task reads the activity's enteredOtp, mobileNo, consent ids and views
	 * directly. The constructor keeps only the context.
	 */
	public class VerifyOtpTask extends AsyncTask<Void, Void, Object> {
		public Context context;
		public JSONObject requestJson;
		public VerifyOtpTask(Context context, String url, Boolean age) {
			this.context = context;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Void... arg0) {
			// The body is built on the background thread. If a JSONException occurs, mUrl becomes
			// "" and the partly built body is still posted.
			requestJson = new JSONObject();
			String mUrl;
			try {
				requestJson.put("otp", enteredOtp);
				requestJson.put("mobile",mobileNo);
				requestJson.put("tpa_whats_app",true);
				mUrl = "https://portal.example:7744//api/hospital-app/verify_tpa_whatsapp_otp/";
			} catch (JSONException e) {
				e.printStackTrace();
				mUrl = "";
			}
			String content = requestJson.toString();
			// postJson's return value goes to onPostExecute on the main thread. A null result
			// skips all handling, including the reset below.
			return ApiClient.postJson(context, mUrl, content);
		}
		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result != null) {
				String mResponse = (String) result;
				// These two messages are matched with equals, so only the exact text counts.
				// Either one is shown in a dialog without JSON parsing.
				if(mResponse.equals(" Oops!!! Something went wrong. Please try again later.")){
					CommonMethods.profileCompleteness(WhatsAppOTPActivity.this, "",mResponse);
				}else if(mResponse.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")){
					CommonMethods.profileCompleteness(WhatsAppOTPActivity.this, "",mResponse);
				}else {
					try {
						JSONObject jsonObject = new JSONObject(mResponse);
						// If there is no SUCCESS key, a generic dialog is shown. If SUCCESS is not
						// "true", the status_message is shown. If it is "true", code 0 shows the
						// message, any other code starts the opt-in, and a missing status_code
						// shows nothing.
						if(jsonObject.has("SUCCESS")){
							if(jsonObject.getString("SUCCESS").equalsIgnoreCase("true")){
								if(jsonObject.has("status_code")) {
									if (jsonObject.getInt("status_code") == 0) {
										String message = jsonObject.getString("status_message");
										EcardHelper.showOkDialog(WhatsAppOTPActivity.this,"",message);
									}else {
										// Values read in onCreate go into the map as they are, so
										// a failed login lookup passes null.
										optInParams = new HashMap<String, String>();
										optInParams.put("mobileNo", mobileNo);
										optInParams.put("userId", consentUserId);
										optInParams.put("empNo", employeeNo);
										optInParams.put("polGrpSeqId", policyGroupSeqId);
										new WhatsAppConsentTask(WhatsAppOTPActivity.this, "https://members.example/mobilerest/mobileapp/optIn",optInParams,"activity").execute();
									}
								}
							}else {
								String message = jsonObject.getString("status_message");
								EcardHelper.showOkDialog(WhatsAppOTPActivity.this,"",message);
							}
						}else {
							EcardHelper.showOkDialog(WhatsAppOTPActivity.this,"","Oops!!! Something went wrong. Please try again later.");
						}
						// Setting each box to "" fires its watchers again with empty text, and
						// clearing focus leaves no box active.
						if (otpDigit1 != null && otpDigit2 != null && otpDigit3 != null &&
								otpDigit4 != null && otpDigit5 != null && otpDigit6 != null) {
							try {
								otpDigit1.setText("");
								otpDigit2.setText("");
								otpDigit3.setText("");
								otpDigit4.setText("");
								otpDigit5.setText("");
								otpDigit6.setText("");
								otpDigit1.clearFocus();
								otpDigit2.clearFocus();
								otpDigit3.clearFocus();
								otpDigit4.clearFocus();
								otpDigit5.clearFocus();
								otpDigit6.clearFocus();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// After cancel, onFinish never runs. The resend link is shown directly
						// instead, and timerText keeps the last time it displayed.
						if (countDownTimer != null) {
							try {
								countDownTimer.cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						resendText.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
