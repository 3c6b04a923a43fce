/*
 * Collects a policy number, full name and date of birth, and looks the member up on a server
 * before moving to the login screen. onViewCreated finds the inputs and attaches three click
 * listeners; each holds this fragment and reads its public fields when clicked. A helper ties the
 * validate button's enabled state to the three fields. ValidateClickListener fills params and
 * starts EnrollmentLookupTask, which posts the form off the main thread. It then parses the JSON
 * reply on the main thread and either starts the login screen with each returned userId or shows
 * the server's status message.
 */
package app.tpa.enrollment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;
import app.text.CommonUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.LoginActivityTPA;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyNumberFragment extends Fragment {

    public static final int NONE = 0;
    public HashMap<String, String> params;
    public View rootView;
    public Button validateButton;
    public TextInputLayout policyLayout;
    public EditText nameEdit;
    public EditText policyNoEdit;
    public EditText dobEdit;
    public ImageView calendarImage;
    public TextView troubleLoginText;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Only the inflation happens here. The child lookups wait for onViewCreated, which runs
        // after this returns, so rootView is kept for those lookups.
        rootView = inflater.inflate(R.layout.fragement_enrollment_id_tpa, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        policyLayout = (TextInputLayout) rootView.findViewById(R.id.lay_enroll_id);
        // The hint is set in code, replacing whatever hint the layout gives this field.
        policyLayout.setHint("Policy No");
        TextInputLayout nameLayout = (TextInputLayout) rootView.findViewById(R.id.lay_name);
        TextInputLayout dobLayout = (TextInputLayout) rootView.findViewById(R.id.lay_dob);
        policyNoEdit = (EditText) rootView.findViewById(R.id.ed_enroll_id);
        // The name and policy fields pass through a shared ASCII input filter; the date field gets
        // no filter here.
        CommonMethods.setAsciiFilter(policyNoEdit);
        nameEdit = (EditText) rootView.findViewById(R.id.ed_name);
        CommonMethods.setAsciiFilter(nameEdit);
        dobEdit = (EditText) rootView.findViewById(R.id.ed_dob);
        validateButton = (Button) rootView.findViewById(R.id.btn_validate);
        troubleLoginText = (TextView) rootView.findViewById(R.id.txt_trouble_login);
        calendarImage = (ImageView) rootView.findViewById(R.id.img_calendar);
        // Listeners get this fragment rather than the views, so they read the fields at click
        // time. The fields must therefore be assigned above before any click can arrive.
        validateButton.setOnClickListener(new ValidateClickListener(this));
        troubleLoginText.setOnClickListener(new TroubleLoginClickListener(this));
        calendarImage.setOnClickListener(new CalendarClickListener(this));
        EcardHelper.enableButtonWhenAllFilled(getActivity(), policyNoEdit, nameEdit, dobEdit, validateButton);

    }

    /**
     * onPostExecute starts the login screen from the activity passed to the constructor, and shows
     * a message dialog only while this fragment is attached, so that activity's window is there.
     */
    public class EnrollmentLookupTask extends AsyncTask<Void, Void, String> {
        /**
         * result keeps the reply from doInBackground; url and params are the request given to the
         * constructor.
         */
        public String url, result = null;
        public Activity activity;
        public HashMap<String, String> params;
        public ProgressDialog progressDialog;

        public EnrollmentLookupTask(Activity activity, String url, HashMap<String, String> params) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            // The dialog is built on the given activity in the constructor, so the task must be
            // created with a live activity. onPreExecute is what shows it.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread. The POST reply goes through a concatenation helper with an
            // empty suffix and is then handed to onPostExecute.
            result = CommonUtils.concatTwoStrings(ApiClient.postForm(activity, url, this.params), "");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String userId = "";
            // A null or empty reply skips parsing, so the user sees only the dialog closing.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.has("status")) {

                        // The status is compared case-insensitively, so "success" and "Success"
                        // both count.
                        if (jobj.getString("status").equalsIgnoreCase("SUCCESS")) {
                            if (jobj.has("result")) {
                                JSONArray jsonArray = jobj.getJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    // Each entry in result starts its own login screen with its
                                    // userId, so a two-entry array starts LoginActivityTPA twice.
                                    // An entry without userId throws JSONException, which ends the
                                    // loop but leaves earlier launches in place.
                                    for (int p = 0; p < jsonArray.length(); p++) {
                                        JSONObject object = jsonArray.getJSONObject(p);
                                        userId = object.getString("userId");
                                        Intent intent = new Intent(activity, LoginActivityTPA.class);
                                        intent.putExtra("userId", userId);
                                        activity.startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            // Any non-success status must carry a StatusMessage key; without it
                            // getString throws and no dialog appears.
                            String message = jobj.getString("StatusMessage");
                            if (getActivity() != null) {
                                EcardHelper.showOkDialog(activity, "", message);
                            }
                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key is only logged, and the user gets no
                    // message.
                    e.printStackTrace();
                }
            }
            try {
                // Runs whether or not parsing succeeded; isShowing skips a dialog that was already
                // dismissed above.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot leave the spinner until onPostExecute dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
