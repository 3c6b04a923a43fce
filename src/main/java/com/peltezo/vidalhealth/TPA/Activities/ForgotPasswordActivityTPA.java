/*
 * A password-reset screen. It takes an email address and wires a resend button and a text watcher
 * to that field. When ResendTask is executed, it shows a modal progress dialog, posts the given
 * form parameters to its URL on a background thread, and then passes the reply to handleResponse.
 * handleResponse shows the server's "StatusMessage" in a dialog.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.listeners.ForgotPasswordResendClickListener;

import app.claims.upload.EcardHelper;
import app.claims.upload.EditTextButtonWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.net.ApiClient;
import app.text.CommonUtils;

public class ForgotPasswordActivityTPA extends TPABaseActivity {

	public EditText emailField;
	public Button resendButton;
	public HashMap<String, String> requestParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getLayoutInflater().inflate(R.layout.activity_forgot_password_tp, contentFrame);

		iconsLayout.setVisibility(View.GONE);
		clearAllText.setVisibility(View.GONE);
		titleText.setText("Trouble Logging In?");

		// The layout's lookups require this id to be present in activity_forgot_password_tp.
		TextInputLayout lay_email = findViewById(R.id.lay_email);

		emailField = findViewById(R.id.ed_email);
		CommonMethods.setAsciiFilter(emailField);

		resendButton = findViewById(R.id.btn_resend_link);
		resendButton.setOnClickListener(new ForgotPasswordResendClickListener(ForgotPasswordActivityTPA.this));
		// The watcher gets both the field and the button, so it can change the button as the text
		// changes.
		emailField.addTextChangedListener(new EditTextButtonWatcher(emailField, resendButton, ForgotPasswordActivityTPA.this));
	}

	/**
	 * A non-static inner class. Its result is handled against the enclosing activity, not the
	 * Activity passed to its constructor.
	 */
	public class ResendTask extends AsyncTask<Void, Void, String> {

		public Activity activity;
		public ProgressDialog progressDialog;
		public String response = null;
		public String resendUrl;
		public HashMap<String, String> params;

		public ResendTask(Activity activity, String resendUrl, HashMap<String, String> paramMap)
		{
			this.resendUrl = resendUrl;
			this.activity = activity;
			this.params = paramMap;

			// Built in the constructor, so the task must be created on the UI thread with a live
			// activity.
			progressDialog = new ProgressDialog(activity, R.style.MyTheme);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public String doInBackground(Void... args) {

			response = CommonUtils.concatTwoStrings(ApiClient.postForm(activity, resendUrl, params), "");

			return response;
		}

		@Override
		public void onPostExecute(String response) {
			super.onPostExecute(response);

			// The dialog is dismissed before the reply is handled, so it closes even if handling
			// fails.
			try{
				if(progressDialog!=null) {
					progressDialog.dismiss();;
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				// Wrapped so that any runtime exception from handling is printed instead of
				// crashing the activity.
				handleResponse(ForgotPasswordActivityTPA.this, response);

			} catch(Exception e){
				e.printStackTrace();
			}

			// A second guarded dismissal that closes the dialog only if it is still showing.
			try{
				if(progressDialog!=null) {
					if (progressDialog.isShowing()){
						progressDialog.dismiss();
					}
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	/**
	 * Does nothing for a null or empty reply, or one without "status". Otherwise both the success
	 * and non-success branches show "StatusMessage" with an empty title. If that key is missing,
	 * getString throws a JSONException, which is caught, so no dialog appears.
	 */
	public static void handleResponse(ForgotPasswordActivityTPA forgotPasswordActivityJTPA, String response) {

		if(response !=null  && !response.equals(""))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("status"))
				{
					String status = jsonObject.getString("status");

					if(status.equalsIgnoreCase("SUCCESS"))
					{
						EcardHelper.showOkDialog(forgotPasswordActivityJTPA,"", jsonObject.getString("StatusMessage"));

					}else
					{
						EcardHelper.showOkDialog(forgotPasswordActivityJTPA,"", jsonObject.getString("StatusMessage"));
					}
				}
			}catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
