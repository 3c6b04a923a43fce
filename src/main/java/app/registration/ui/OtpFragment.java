/*
 * Verifies the OTP sent to the user's mobile number during registration. The view starts a
 * 30-second countdown, and a resend link appears when it ends; tapping resend runs ResendOtpTask,
 * which restarts the countdown. A code is submitted either from the next button or from an "otp"
 * local broadcast, and both go through submitOtp, which posts the code with the mobile number in
 * VerifyOtpTask. On SUCCESS the code is saved in activity values and params and step 3 is shown.
 * The timer and the timer and resend views are static, so they hold whatever the latest view
 * creation or countdown stored.
 */
package app.registration.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltezo.vidalhealth.Common.Activity.ScreenRegistation;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import app.call.net.ApiClient;
import app.core.validation.InputValidator;
import app.text.CommonUtils;
import app.util.AppUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpFragment extends Fragment {
	public String tag = this.getClass().getName();
	/**
	 * Only startCountdown changes it, setting it false on the first run.
	 */
	public Boolean isFirstRun = Boolean.TRUE;
	/**
	 * Countdown length in milliseconds: 30000 at a 1000 ms tick is 30 seconds.
	 */
	public long timeoutMillis = 30000;
	/**
	 * Static and shared: each startCountdown overwrites it, and both tasks cancel whichever timer
	 * it holds.
	 */
	public static CountDownTimer countDownTimer = null;
	public TextView descText;
	public EditText otpField;
	public static TextView timerText, resendText;
	public View rootView, nextButton;
	public String otp = "", email, mobile;

	/**
	 * Being static, it takes the fragment as an argument; VerifyOtpClickListener and otpReceiver
	 * both call it. It stops as soon as InputValidator rejects the trimmed text.
	 */
	public static void submitOtp(OtpFragment fragment) {
		fragment.otp = CommonUtils.trimmedText(fragment.otpField);
		if (!InputValidator.validateOtp(fragment.getActivity(), fragment.otp)) {
			return;
		}
		// The body pairs the typed code with the mobile number taken from params in onCreateView.
		JSONObject obj = new JSONObject();
		try {
			obj.put("otp", fragment.otp);
			obj.put("mobile", fragment.mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A request goes out only when network is available; otherwise an alert is shown and
		// nothing is sent.
		if (CommonMethods.isValidString(fragment.otp)) {
			if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
				// showErrors is TRUE, so a rejected code shows an "Invalid otp" toast.
				fragment.new VerifyOtpTask(fragment.getActivity(),
						"https://api.registration.example:7744//api/hospital-app/otp_verification/v4/",
						obj.toString(), Boolean.TRUE)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				CommonMethods
						.showAlertDialog(
								fragment.getActivity(),
								"No Internet Connection Detected",
								"Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
			}
		}
	}

	/**
	 * Active only between onResume and onPause. An "otp" action copies the message extra into the
	 * field and submits it at once, with no button press.
	 */
	public BroadcastReceiver otpReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("otp")) {
				final String message = intent.getStringExtra("message");
				otpField.setText(message);
				// A null or empty message still updates the field but does not submit.
				if (message != null && !message.equalsIgnoreCase("")) {

					submitOtp(OtpFragment.this);
				}
			}
		}

	};

	/**
	 * Does not cancel an earlier timer. ResendOtpTask cancels the old one in onPreExecute before
	 * its onPostExecute calls this again.
	 */
	public void startCountdown() {
		timerText.setVisibility(View.VISIBLE);
		if (isFirstRun) {
			isFirstRun = Boolean.FALSE;
		}
		countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
			@Override
			public void onTick(long l) {
				// Minutes plus the leftover seconds: l = 75000 gives 1 minute and 75 - 60 = 15
				// seconds, shown as "01 : 15 ".
				String timerStr = String
						.format("%02d : %02d ",
								TimeUnit.MILLISECONDS.toMinutes(l),
								TimeUnit.MILLISECONDS.toSeconds(l)
										- TimeUnit.MINUTES
												.toSeconds(TimeUnit.MILLISECONDS
														.toMinutes(l)));
				// Every tick keeps resend hidden, so it can reappear only in onFinish.
				resendText.setVisibility(View.GONE);
				timerText.setVisibility(View.VISIBLE);
				CommonUtils.setTextConcat("", timerStr, timerText);
			}

			@Override
			public void onFinish() {
				// When time runs out the views swap back so a new code can be requested.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_register_opt, container,
				false);
		otpField = rootView.findViewById(R.id.opt_et);
		timerText = rootView.findViewById(R.id.timer);
		timerText.setTypeface(null);
		nextButton = rootView.findViewById(R.id.button_arrow_ly);
		resendText = rootView.findViewById(R.id.resendOTPTxt);
		descText = rootView.findViewById(R.id.desc);
		CommonMethods.focusAndShowKeyboard(otpField, getActivity());
		// The description shows the mobile from activity values; the field is then replaced by the
		// params value, which the requests send.
		mobile = CommonMethods.getActivityValue(getActivity(), "mobile");
		email = CommonMethods.getActivityValue(getActivity(), "email");
		CommonUtils.appendAndSetText(
				CommonUtils.newBuilderWithString("An OTP has been sent to  ").append(mobile)
						.append(" and "), email, descText);
		resendText.setVisibility(View.GONE);
		mobile = ((ScreenRegistation) getActivity()).params.get("mobile");

		CommonMethods.setSmsReceiverEnabled(true, getActivity());

		// The first countdown starts together with the view, so resend stays hidden for the first
		// 30 seconds.
		startCountdown();

		resendText.setOnClickListener(new ResendOtpClickListener(this));

		nextButton.setOnClickListener(new VerifyOtpClickListener(this));

		return rootView;

	}

	/**
	 * For request code 123, a granted READ_SMS permission starts the countdown again; any other
	 * code is ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 123: {
			if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
				startCountdown();
			}
			return;
		}

		}
	}

	@Override
	public void onPause() {
		super.onPause();

		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
				otpReceiver);
	}

	@Override
	public void onResume() {
		// Pairs with the unregister in onPause, so broadcasts reach the fragment only while it is
		// resumed.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(
				otpReceiver, new IntentFilter("otp"));
		super.onResume();
	}

	/**
	 * Resend request: onPreExecute cancels the running timer and shows a progress dialog that
	 * cannot be cancelled. doInBackground posts the mobile number with cookies, and onPostExecute
	 * handles the reply.
	 */
	public class ResendOtpTask extends AsyncTask<Void, Void, String> {
		public String url = null;
		public ProgressDialog progressDialog;

		public ResendOtpTask(String url, TextView resendText) {
			this.url = url;
		}

		@Override
		public String doInBackground(Void... voids) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("mobile", mobile);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return ApiClient.postWithCookies(getActivity(), url,
					obj.toString());
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// Restarts before the result is checked, so the countdown runs again even when the
			// resend fails or returns null.
			startCountdown();
			if (result != null) {
				// The two fixed error strings from ApiClient are matched exactly, including the
				// leading space on the first one.
				if (result
						.equals(" Oops!!! Something went wrong. Please try again later.")) {
					CommonMethods
							.showErrorAlert(getActivity(),
									" Oops!!! Something went wrong. Please try again later.");
				} else if (result
						.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
					AppUtils.showActivityToastWithLength(
							getActivity(),
							"No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!",
							Boolean.FALSE);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// A missing or non-boolean SUCCESS throws here and is only printed, so no
						// message appears.
						boolean success = jsonObject.getBoolean("SUCCESS");
						if (success) {
							String message = "OTP has been sent.";
							AppUtils.showActivityToastWithLength(getActivity(),
									message, Boolean.FALSE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The dialog is dismissed on every path, including a null result.
			try {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			try {
				if (countDownTimer != null)
					countDownTimer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = new ProgressDialog(getActivity(),
					R.style.MyTheme);
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	/**
	 * Verification request: posts the prebuilt JSON body, then reads SUCCESS from the reply.
	 */
	public class VerifyOtpTask extends AsyncTask<Void, Void, String> {
		public String url = null, requestBody = null;
		public Boolean showErrors;

		public VerifyOtpTask(Context context, String url, String object,
				Boolean showErrors) {
			this.url = url;
			this.showErrors = showErrors;
			requestBody = object;
		}

		@Override
		public String doInBackground(Void... voids) {
			return ApiClient.postJson(getActivity(), url, requestBody);
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result
						.equals(" Oops!!! Something went wrong. Please try again later.")) {
					CommonMethods
							.showErrorAlert(getActivity(),
									" Oops!!! Something went wrong. Please try again later.");
				} else if (result
						.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
					AppUtils.showActivityToastWithLength(
							getActivity(),
							"No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!",
							Boolean.FALSE);
				} else {
					try {
						JSONObject resultObject = new JSONObject(result);
						boolean success = resultObject.getBoolean("SUCCESS");
						if (success) {
							try {
								// The request body is parsed again to recover the code that was
								// sent, so that code is stored and not the field text.
								JSONObject jo = new JSONObject(requestBody);

								CommonMethods.putActivityValue(getActivity(),
										"otp", jo.getString("otp"));
								((ScreenRegistation) getActivity()).params.put(
										"otp", jo.getString("otp"));

								// Stops the countdown before step 3 is shown, so it no longer
								// ticks.
								if (countDownTimer != null) {
									try {
										countDownTimer.cancel();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								resendText.setVisibility(View.VISIBLE);
								((ScreenRegistation) getActivity())
										.showStep(3);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// On rejection the toast depends on showErrors, and the field is
							// cleared either way so the code can be typed again.
							if (showErrors) {
								AppUtils.showActivityToastWithLength(
										getActivity(), "Invalid otp",
										Boolean.FALSE);
							}
							if(otpField!=null) {
								try {
									otpField.setText("");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
