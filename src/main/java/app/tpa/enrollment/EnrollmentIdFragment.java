/*
 * Builds the enrollment-ID identification screen and owns the help-line dialling. onViewCreated
 * binds the inputs and attaches EnrollmentValidateListener, CallHelpListener and
 * EnrollmentCalendarListener, each of which reads this fragment's public fields. The validate path
 * fills formParams and runs an EnrollmentSubmitTask, which posts off the main thread and then
 * opens a login screen per returned user or shows the server's message. Dialling goes through
 * dialPhone, called either directly by CallHelpListener or by onRequestPermissionsResult under
 * request code 127.
 */
package app.tpa.enrollment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
 * EnrollmentIdFragment lets the user identify with the
 * enrollment ID, full name and date of birth.
 * The fields are hooked from the layout xml and the click listeners
 * are registered; the validate button posts the form with formParams :-->
 * 1. enrollId  - textbox (trimmed)
 * 2. empNo     - empty
 * 3. empName   - textbox
 * 4. dob       - textbox
 * 5. policyNo  - empty
 * If the response status is SUCCESS, every userId in the result
 * list opens LoginActivityTPA; otherwise the StatusMessage is shown in a dialog.
 * The trouble-login text opens the support dialog, from which the help line can be dialled.
 */

public class EnrollmentIdFragment extends Fragment {

    public View rootView;
    /**
     * Its trimmed text is sent as enrollId.
     */
    public EditText enrollIdInput;
    public EditText dobInput;
    public Button validateButton;
    public EditText nameInput;
    public ImageView calendarIcon;
    public TextView troubleLoginText;
    /**
     * Null until the first valid submit; EnrollmentValidateListener replaces it on each one.
     */
    public HashMap<String, String> formParams;
    /**
     * dialPhone puts this value after tel: to build the dial URI.
     */
    public String helpPhone = "080-55500000";
    public static final int defaultValue = 0;
    /**
     * The framework needs a public no-argument constructor to recreate the fragment;
     * IdentificationFragment also creates it with new.
     */
    public EnrollmentIdFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragement_enrollment_id_tpa, container, false);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        // The permission state is read again here instead of from grantResults, so the branch
        // below follows the grant as it stands now.
        int callpermission = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CALL_PHONE);
        switch (requestCode) {
            // 127 is the code CallHelpListener passes to requestPermissions; any other code is
            // ignored.
            case 127:
                if (callpermission == PackageManager.PERMISSION_GRANTED){
                    dialPhone();
                } else {
                    Toast.makeText(getActivity(), "Permission denied by user.",
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in for the user to confirm; it does not
     * place the call. The fragment must be attached, since startActivity goes through its host.
     */
    public final void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // For example, a helpPhone of 12345 gives the URI tel:12345.
        intent.setData(Uri.parse("tel:"+helpPhone));
        // provide phone number
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike EmployeeIdFragment, the layout's own hint is kept for the first field.
        TextInputLayout enrollIdLayout =  rootView.findViewById(R.id.lay_enroll_id);
        TextInputLayout nameLayout = rootView.findViewById(R.id.lay_name);
        TextInputLayout dobLayout = rootView.findViewById(R.id.lay_dob);
        enrollIdInput = rootView.findViewById(R.id.ed_enroll_id);
        // The ASCII filter applies to the ID and name; dob gets none.
        CommonMethods.setAsciiFilter(enrollIdInput);
        nameInput = rootView.findViewById(R.id.ed_name);
        CommonMethods.setAsciiFilter(nameInput);
        dobInput = rootView.findViewById(R.id.ed_dob);
        validateButton = rootView.findViewById(R.id.btn_validate);
        troubleLoginText = rootView.findViewById(R.id.txt_trouble_login);
        calendarIcon = rootView.findViewById(R.id.img_calendar);

        validateButton.setOnClickListener(new EnrollmentValidateListener(this));
        // On this screen the trouble-login text opens the support dialog with its call field wired
        // for dialling.
        troubleLoginText.setOnClickListener(new CallHelpListener(this));
        calendarIcon.setOnClickListener(new EnrollmentCalendarListener(this));

        // Runs last, once all four views it is given have been bound.
        EcardHelper.enableButtonWhenAllFilled(getActivity(), enrollIdInput, nameInput, dobInput, validateButton);
    }

    /**
     * Posts formParams to url off the main thread and handles the JSON reply on the main thread.
     * It is an inner class, but the reply handling uses the activity passed to the constructor; a
     * message dialog needs the fragment still attached, so its activity's window is still there.
     */
    public class EnrollmentSubmitTask extends AsyncTask<Void, Void, String> {
        public HashMap<String, String> formParams;
        public Activity activity;
        public String url;
        public ProgressDialog progressDialog;
        public String result = null;

        public EnrollmentSubmitTask(Activity act, String url, HashMap<String, String> fp) {
            this.url = url;
            this.activity = act;
            this.formParams = fp;
            // Built here with the activity passed in, and reused by onPreExecute and both
            // dismissals in onPostExecute.
            progressDialog = new ProgressDialog(act, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {
            // Runs on a worker thread and gets the activity, the URL and the form map.
            String response = ApiClient.postForm(activity,url,formParams);
            // Stored in the result field and returned; the onPostExecute parameter of the same
            // name shadows the field.
            result = CommonUtils.concatTwoStrings(response, "");
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Closed first, so the spinner is not left over the login screen or the message
                // dialog.
                if (progressDialog != null) { progressDialog.dismiss(); }
            } catch (Exception exception) {exception.printStackTrace();}
            // A null or empty reply skips parsing entirely, with no feedback to the user.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject statusObj = new JSONObject(result);
                    if (statusObj.has("status")) {
                        // The comparison ignores case, so success and Success count too.
                        if(statusObj.getString("status").equalsIgnoreCase("SUCCESS")){
                            if(statusObj.has("result")){
                                JSONArray jsonArray = statusObj.getJSONArray("result");
                                // A SUCCESS reply with an empty result array neither navigates nor
                                // shows a message.
                                if (jsonArray.length() != 0) {
                                    // Starts one login screen per entry. For example, with three
                                    // users, three LoginActivityTPA instances are started in order
                                    // and the last one is on top.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                                        // An entry with no userId throws here; earlier entries
                                        // have already launched, and later ones are skipped.
                                        String userId = jsonObject.getString("userId");
                                        Intent intent = new Intent(activity, LoginActivityTPA.class);
                                        intent.putExtra("userId", userId);
                                        activity.startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            // A non-SUCCESS reply without StatusMessage throws and reaches the
                            // catch below, so no dialog is shown.
                            String message = statusObj.getString("StatusMessage");
                            if (getActivity() != null) {
                                EcardHelper.showOkDialog(activity, "", message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors only print a stack trace.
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
            // Cannot be cancelled by the user; only onPostExecute removes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

}
