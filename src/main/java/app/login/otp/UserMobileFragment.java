/*
 * Lets the user enter the identifier for the chosen login type and asks the server whether that
 * user exists. onCreateView shows only the layout that matches login_type in ScreenLogin's params
 * (mobile, email or mpi), rewrites any other value to mobile, and wires the arrow button to
 * UserMobileClickListener. That listener fills userJson and starts UserExistsTask. The task posts
 * userJson and stores the patient's mobile, email and full name on the activity through
 * putActivityValue. Depending on status_code, it then moves ScreenLogin to step 3 or step 4, or it
 * shows a message.
 */
package app.login.otp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.call.net.ApiClient;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMobileFragment extends Fragment {

    public String className = this.getClass().getName();

    public View rootView;
    public LinearLayout mobileLayout;
    public LinearLayout emailLayout;
    public LinearLayout mpiLayout;
    public EditText mobileEt;
    public EditText emailEt;
    public EditText mpiEt;
    public View buttonArrow;
    public static final int defaultValue = 0;
    /**
     * Filled by UserMobileClickListener before each request. The task keeps the reference it was
     * given, so a later click builds a new object without changing a task already running.
     */
    public JSONObject userJson;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_usermobile, viewGroup, false);
        rootView = view;

        mobileLayout = (LinearLayout) view.findViewById(R.id.mobile_ly);
        emailLayout = (LinearLayout) view.findViewById(R.id.email_ly);
        mpiLayout = (LinearLayout) view.findViewById(R.id.mpi_ly);
        mobileEt = (EditText) view.findViewById(R.id.mobile_et);
        emailEt = (EditText) view.findViewById(R.id.email_et);
        mpiEt = (EditText) view.findViewById(R.id.mpi_et);

        CommonMethods.setAsciiFilter(mobileEt);
        CommonMethods.setAsciiFilter(emailEt);
        CommonMethods.setAsciiFilter(mpiEt);
        buttonArrow = view.findViewById(R.id.button_arrow_ly);

        buttonArrow.setFilterTouchesWhenObscured(true);

        // Switching on a String requires login_type to be non-null here. Each case makes exactly
        // one of the three layouts visible and opens the keyboard on its field.
        switch (((ScreenLogin) getActivity()).params.get("login_type")) {
            case "mobile":
                mobileLayout.setVisibility(view.VISIBLE);
                emailLayout.setVisibility(view.GONE);
                mpiLayout.setVisibility(view.GONE);
                CommonMethods.focusAndShowKeyboard(mobileEt, getActivity());
                break;
            case "email":
                mobileLayout.setVisibility(view.GONE);
                emailLayout.setVisibility(view.VISIBLE);
                mpiLayout.setVisibility(view.GONE);
                CommonMethods.focusAndShowKeyboard(emailEt, getActivity());
                break;
            case "mpi":
                mobileLayout.setVisibility(view.GONE);
                emailLayout.setVisibility(view.GONE);
                mpiLayout.setVisibility(view.VISIBLE);
                CommonMethods.focusAndShowKeyboard(mpiEt, getActivity());
                break;
            // Writing mobile back into params means the click listener's switch and the task's
            // status-0 switch see a known type later.
            default:
                // unknown login type: fall back to mobile
                ((ScreenLogin) getActivity()).params.put("login_type", "mobile");
                mobileLayout.setVisibility(view.VISIBLE);
                emailLayout.setVisibility(view.GONE);
                mpiLayout.setVisibility(view.GONE);
                CommonMethods.focusAndShowKeyboard(mobileEt, getActivity());

        }

        buttonArrow.setOnClickListener(new UserMobileClickListener(this));
        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A non-static inner class, so onPostExecute can call the fragment's getActivity() for
     * putActivityValue and showStep. The toasts use the activity captured in the constructor.
     */
    public class UserExistsTask extends AsyncTask<Void, Void, String> {

        public ProgressDialog progressDialog;
        public Activity activity;
        public JSONObject requestJson;
        public String response = null;
        public String url;

        public UserExistsTask(Activity activity, String url, JSONObject json) {
            this.url = url;
            this.activity = activity;
            requestJson = json;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {
            // The request body is requestJson's text appended to a builder started from an empty
            // string. The reply is passed through concatTwoStrings with an empty string, kept in
            // the response field and returned to onPostExecute.
            return response = CommonUtils.concatTwoStrings(ApiClient.postWithCookies(activity, url, CommonUtils.newBuilderWithString("").append(requestJson).toString()), "");

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Closing the dialog first means it is gone before any step change, toast or OK
                // dialog. The block at the end repeats the dismiss only if the dialog is still
                // showing.
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject response = null;
            // A null or empty reply skips parsing and shows "No Data".
            if (result != null && !result.equals("")) {
                try {
                    response = new JSONObject(result);
                    // A missing or non-boolean SUCCESS throws JSONException, which lands in the
                    // catch and shows the generic toast.
                    boolean success = response.getBoolean("SUCCESS");
                    if (success) {
                        // When SUCCESS is true but status_code is missing or is not "0", "1" or
                        // "2", nothing further happens beyond closing the dialog.
                        if (response.has("status_code")) {
                            String status_code = response.getString("status_code");
                            // org.json's getString turns a numeric 2 into "2", so both a quoted
                            // and an unquoted status code match these cases.
                            switch (status_code) {
                                // Status "2" copies the patient fields and moves to step 3. The
                                // patient object is optional; without it, the stored values are
                                // left as they were.
                                case "2":
                                    if (response.has("patient")) {
                                        JSONObject patient = response.getJSONObject("patient");
                                        if (patient.has("mobile")) {
                                            // Mobile is written only when present. Email and
                                            // full_name are reset to "" when absent, so values
                                            // left over from an earlier lookup do not pre-fill
                                            // SetPasswordFragment.
                                            CommonMethods.putActivityValue(getActivity(), "mobile", patient.getString("mobile"));
                                        }
                                        if (patient.has("email")) {
                                            CommonMethods.putActivityValue(getActivity(), "email", patient.getString("email"));
                                        } else {
                                            CommonMethods.putActivityValue(getActivity(), "email", "");
                                        }
                                        if (patient.has("full_name")) {
                                            CommonMethods.putActivityValue(getActivity(), "full_name", patient.optString("full_name"));
                                        } else {
                                            CommonMethods.putActivityValue(getActivity(), "full_name", "");
                                        }
                                    }
                                    ((ScreenLogin) getActivity()).showStep(3);
                                    break;
                                // Status "1" saves the same patient fields, then sets
                                // forgot_password to "false" in params before moving to step 4.
                                case "1":
                                    if (response.has("patient")) {
                                        JSONObject patient = response.getJSONObject("patient");
                                        if (patient.has("mobile")) {
                                            CommonMethods.putActivityValue(getActivity(), "mobile", patient.getString("mobile"));
                                        }
                                        if (patient.has("email")) {
                                            CommonMethods.putActivityValue(getActivity(), "email", patient.getString("email"));
                                        } else {
                                            CommonMethods.putActivityValue(getActivity(), "email", "");
                                        }
                                        if (patient.has("full_name")) {
                                            CommonMethods.putActivityValue(getActivity(), "full_name", patient.optString("full_name"));
                                        } else {
                                            CommonMethods.putActivityValue(getActivity(), "full_name", "");
                                        }
                                    }
                                    ((ScreenLogin) getActivity()).params.put("forgot_password", "false");
                                    ((ScreenLogin) getActivity()).showStep(4);
                                    break;
                                case "0"://user not registered
                                    // The not-registered message is chosen by login_type. A type
                                    // outside the three cases shows nothing.
                                    switch (((ScreenLogin) getActivity()).params.get("login_type")) {
                                        case "mobile":
                                            AppUtils.showActivityToastWithLength(activity, "Mobile number is not registered with us", false);
                                            break;
                                        case "email":
                                            AppUtils.showActivityToastWithLength(activity, "Email address is not registered with us", false);
                                            break;
                                        case "mpi":
                                            AppUtils.showActivityToastWithLength(activity, "Mpi is not registered with us", false);
                                            break;
                                    }
                                    break;

                            }
                        }
                    } else {

                        // SUCCESS false shows an OK dialog and leaves the user on this step.
                        EcardHelper.showOkDialog(getActivity(), "", "user dosen't exist.");
                    }

                } catch (JSONException e) {
                    // Any parse error lands here, including a patient value that is not an object.
                    // Values already written with putActivityValue before the error stay written.
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                    e.printStackTrace();
                }

            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }
            // Final guard that runs after every branch. isShowing avoids a second dismiss on a
            // dialog that the first block already closed.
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

            // The dialog cannot be cancelled, so the user cannot go back or tap the arrow again
            // until the reply arrives and onPostExecute closes it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);

            progressDialog.show();

        }

    }

}
