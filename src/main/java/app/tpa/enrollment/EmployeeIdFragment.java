/*
 * Builds the employee-ID identification screen. onViewCreated binds the inputs and attaches the
 * validate, trouble-login and calendar listeners, each of which holds this fragment and reads its
 * public fields directly. EmployeeValidateListener fills formParams and starts an
 * EmployeeSubmitTask. The task posts the form off the main thread and then, on the main thread,
 * either opens one login screen per returned user or shows the server's message.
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

/**
 * EmployeeIdFragment lets the user identify with the
 * employee ID, full name and date of birth.
 * The fields are hooked from the layout xml and the click listeners
 * are registered; the validate button posts the form with formParams :-->
 * 1. enrollId  - empty
 * 2. empNo     - employee ID textbox
 * 3. empName   - textbox
 * 4. dob       - textbox
 * 5. policyNo  - empty
 * If the response status is SUCCESS, every userId in the result
 * list opens LoginActivityTPA; otherwise the StatusMessage is shown in a dialog.
 */
public class EmployeeIdFragment extends Fragment {

    public View rootView;
    /**
     * Bound to ed_enroll_id, whose hint onViewCreated relabels as Employee ID; its text is sent as
     * empNo.
     */
    public EditText enrollIdInput;
    /**
     * EmployeeCalendarListener passes this field to the date picker helper; its text is sent as
     * dob.
     */
    public EditText dobInput;
    public EditText nameInput;
    public Button validateButton;
    public ImageView calendarIcon;
    public TextView troubleLoginText;
    public TextInputLayout enrollIdLayout;
    /**
     * Null until the first valid submit; EmployeeValidateListener replaces it with a new map on
     * each submit.
     */
    public HashMap<String, String> formParams;
    public static final int defaultValue = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares its layout with EnrollmentIdFragment, so the hint set in onViewCreated is what
        // relabels the first field for this tab.
        rootView = inflater.inflate(R.layout.fragement_enrollment_id_tpa, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enrollIdLayout =  rootView.findViewById(R.id.lay_enroll_id);
        enrollIdLayout.setHint("Employee ID");
        TextInputLayout nameLayout = rootView.findViewById(R.id.lay_name);
        TextInputLayout dobLayout = rootView.findViewById(R.id.lay_dob);
        enrollIdInput = rootView.findViewById(R.id.ed_enroll_id);
        // The ASCII filter goes on the ID and name inputs only, not on dob.
        CommonMethods.setAsciiFilter(enrollIdInput);
        nameInput = rootView.findViewById(R.id.ed_name);
        CommonMethods.setAsciiFilter(nameInput);
        dobInput = rootView.findViewById(R.id.ed_dob);
        validateButton = rootView.findViewById(R.id.btn_validate);
        troubleLoginText = rootView.findViewById(R.id.txt_trouble_login);
        calendarIcon = rootView.findViewById(R.id.img_calendar);

        // The listeners read the fields bound above through this fragment, so they are attached
        // only after every findViewById has run.
        validateButton.setOnClickListener(new EmployeeValidateListener(this));

        // On this screen trouble-login only shows the support dialog; EnrollmentIdFragment uses
        // CallHelpListener, which also wires up dialling.
        troubleLoginText.setOnClickListener(new TroubleLoginListener(this));

        calendarIcon.setOnClickListener(new EmployeeCalendarListener(this));

        EcardHelper.enableButtonWhenAllFilled(getActivity(), enrollIdInput, nameInput, dobInput, validateButton);
    }
    /**
     * Posts formParams to url off the main thread and handles the JSON reply on the main thread.
     * It is an inner class, but the reply handling uses the activity passed to the constructor; a
     * message dialog needs the fragment still attached, so its activity's window is still there.
     */
    public class EmployeeSubmitTask extends AsyncTask<Void, Void, String> {

        public HashMap<String, String> formParams;
        public Activity activity;
        public String url;
        public ProgressDialog progressDialog;
        public String result = null;

        public EmployeeSubmitTask(Activity act, String url, HashMap<String, String> fp) {
            this.url = url;
            this.activity = act;
            this.formParams = fp;
            // Created in the constructor with the activity passed in, so the same dialog object is
            // shown in onPreExecute and dismissed in onPostExecute.
            progressDialog = new ProgressDialog(act, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {
            String response = ApiClient.postForm(activity,url,formParams);
            // The value is stored in the task's result field and also returned; onPostExecute gets
            // the returned value as a parameter that shadows that field.
            result = CommonUtils.concatTwoStrings(response, "");
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissed before parsing, so the spinner is gone before any login screen or
                // message dialog appears.
                if (progressDialog != null) { progressDialog.dismiss(); }
            } catch (Exception exception) {exception.printStackTrace();}
            // On a null or empty reply nothing is parsed and no message is shown; the task just
            // ends.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject statusObj = new JSONObject(result);
                    // A reply with no status key is ignored without telling the user.
                    if (statusObj.has("status")) {
                        if (statusObj.getString("status")
                                .equalsIgnoreCase("SUCCESS")) {
                            // A SUCCESS reply whose result is missing or empty ends with no
                            // navigation and no message.
                            if(statusObj.has("result")){
                                JSONArray jsonArray = statusObj.getJSONArray("result");
                                if (jsonArray.length() != 0) {
                                    // Starts one LoginActivityTPA per entry. For example, a result
                                    // of two users starts two activities, and the second one
                                    // started ends up on top.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                                        // getString throws JSONException if an entry has no
                                        // userId. Screens already started for earlier entries stay
                                        // open, and later entries are skipped.
                                        String userId = jsonObject.getString("userId");
                                        Intent intent = new Intent(activity, LoginActivityTPA.class);
                                        intent.putExtra("userId", userId);
                                        activity.startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            // StatusMessage is required on the failure path; if it is missing, the
                            // JSONException is caught below and no dialog appears.
                            String message = statusObj.getString("StatusMessage");
                            if (getActivity() != null) {
                                EcardHelper.showOkDialog(activity, "", message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON only prints a stack trace; the user sees nothing.
                    e.printStackTrace();
                }
            }

            try {
                if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); }
            } catch (Exception exception) {exception.printStackTrace();}
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot dismiss the spinner while the request runs; only
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

}
