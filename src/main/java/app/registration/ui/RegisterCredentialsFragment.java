/*
 * First registration form: collects a mobile number and an email. onCreateView reads USERNAME and
 * MEDIATYPE from the arguments; for a social-media sign-up the email field is filled with the
 * username and locked. CredentialsNextClickListener validates both values, stores them in the host
 * activity's params and runs UserExistsTask. The task's reply either shows step 2 or tells the
 * user the account already exists.
 */
package app.registration.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.Activity.ScreenRegistation;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import app.call.net.ApiClient;
import app.text.CommonUtils;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCredentialsFragment extends Fragment {
	public String tag = this.getClass().getName();
	public EditText emailField, mobileField;
	public String username = "";
	public View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public String mediaType = "";
	public View nextButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_register_credentials,
				container, false);

		// Arguments are a precondition, since getString is called on the bundle directly.
		Bundle bundle = getArguments();
		try {
			username = bundle.getString("USERNAME");
			mediaType = bundle.getString("MEDIATYPE");
		} finally {
			username = bundle.getString("USERNAME");
			mediaType = bundle.getString("MEDIATYPE");
		}

		LayoutInflater li = LayoutInflater.from(getActivity());
		View promptsView = rootView;

		mobileField = promptsView.findViewById(R.id.mobile_et);
		emailField = promptsView.findViewById(R.id.email_et);
		CommonMethods.setAsciiFilter(emailField);

		nextButton = promptsView.findViewById(R.id.button_arrow_ly);

		// The username becomes the email and cannot be edited; a null MEDIATYPE counts as a normal
		// sign-up, so the email stays editable.
		if (mediaType != null && mediaType.equalsIgnoreCase("SocialMedia")) {
			emailField.setEnabled(false);
			emailField.setClickable(false);
			emailField.setText(username);
		} else {
			emailField.setEnabled(true);
			emailField.setClickable(true);
		}
		CommonMethods.focusAndShowKeyboard(mobileField, getActivity());

		nextButton.setOnClickListener(new CredentialsNextClickListener(this));

		return rootView;
	}

	/**
	 * Checks with the server whether the mobile or email is already registered. The progress
	 * dialog is built in the constructor from the fragment's activity, shown in onPreExecute and
	 * dismissed in onPostExecute.
	 */
	public class UserExistsTask extends AsyncTask<Void, Void, String> {
		public String url = null;
		public JSONObject requestBody;
		public String result = null;
		public Activity activity;
		public ProgressDialog progressDialog;

		public UserExistsTask(Activity activity, String url, JSONObject object) {
			this.url = url;
			this.activity = activity;
			requestBody = object;
			progressDialog = new ProgressDialog(getActivity(),
					R.style.MyTheme);
		}

		@Override
		public String doInBackground(Void... voids) {
			// The reply is kept in the result field as well as returned to onPostExecute.
			return result = CommonUtils.concatTwoStrings(
					ApiClient.postWithCookies(getActivity(), url,
							CommonUtils.newBuilderWithString("").append(requestBody)
									.toString()), "");
		}

		@Override
		public void onPostExecute(String jsonObject) {
			super.onPostExecute(jsonObject);
			try {
				if (progressDialog != null)
					progressDialog.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A null or empty reply only shows "No Data", and the step does not change.
			if (jsonObject == null || jsonObject.equals("")) {
				AppUtils.showActivityToastWithLength(activity, "No Data",
						Boolean.FALSE);
			} else {
				try {
					JSONObject joResult = new JSONObject(jsonObject);
					// With SUCCESS true, status_code "0" means already registered and "1" moves to
					// step 2. Any other code, or no status_code, shows nothing. SUCCESS false
					// shows the already-registered toast with the TRUE length flag.
					if (joResult.getBoolean("SUCCESS")) {
						if (joResult.has("status_code")) {
							String statuscode = joResult
									.getString("status_code");
							switch (statuscode) {
							case "0":
								AppUtils.showActivityToastWithLength(
										activity,
										"Mobile / Email already registered with us. Kindly try logging in.",
										Boolean.FALSE);
								break;
							case "1":
								// getActivity returns null once the fragment is detached, and then
								// the step change is skipped.
								if (getActivity() != null)
									((ScreenRegistation) getActivity())
											.showStep(2);
								break;
							}
						}
					} else {
						AppUtils.showActivityToastWithLength(activity,
								"User details already registered with us. Kindly try Login",
								Boolean.TRUE);
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or has no boolean SUCCESS, ends here with a
					// generic message.
					AppUtils.showActivityToastWithLength(activity,
							"Something went wrong.Kindly try after some time.",
							Boolean.FALSE);
					e.printStackTrace();
				}
			}
			// Runs after every branch, so the dialog is closed even when parsing failed.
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
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

}
