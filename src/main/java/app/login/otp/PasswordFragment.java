/*
 * Drives the password step of the login screen and the follow-on calls that finish a login, all as
 * AsyncTasks that show a blocking progress dialog while they run. The view's submit and
 * forgot-password taps are handed to listener classes that receive this fragment. After a
 * successful profile call, UserProfileTask calls fetchEmployeeDetails; that runs LoginTask with an
 * empty tag, whose result goes to performLogin, which starts a second LoginTask tagged "Login".
 * Each LoginTask run that does not start another login opens the splash screen and finishes the
 * activity. The host activity must be a ScreenLogin, whose shared params map supplies the login
 * type and identifier.
 */
package app.login.otp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.database.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordFragment extends Fragment {
    public static final int DEFAULT_CODE = 0;
    public View rootView;
    public EditText password_et;
    public TextView forgotpassword_tv;
    public String logTag = this.getClass().getName();
    public JSONObject selectedDepUserJson;
    public View button_arrow_ly;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The cast makes attaching to any host other than ScreenLogin fail with
        // ClassCastException, so this fragment can only live inside that activity.
        ScreenLogin screenLogin = (ScreenLogin) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LocalDbHelper(getContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_password, container, false);
        // Views
        final LayoutInflater inflate = LayoutInflater.from(getActivity());
        forgotpassword_tv = (TextView) rootView.findViewById(R.id.forgotpassword_tv);
        // Android drops touches on this view while another window covers it, so a tap cannot reach
        // the link through an overlay.
        forgotpassword_tv.setFilterTouchesWhenObscured(true);
        password_et = (EditText) rootView.findViewById(R.id.password_et);
        button_arrow_ly = rootView.findViewById(R.id.button_arrow_ly);
        // Same touch filtering as the link above, applied to the submit control.
        button_arrow_ly.setFilterTouchesWhenObscured(true);
        // Focus on field and show keyboard
        CommonMethods.focusAndShowKeyboard(password_et, getActivity());
        // Login click listener
        button_arrow_ly.setOnClickListener(new LoginClickListener(this));
        forgotpassword_tv.setOnClickListener(new SendOtpClickListener(this));
        return rootView;
    }

    /**
     * Posts form parameters to a URL and branches on the tag: "Login" parses the login response
     * into preferences, while any other tag, including empty or null, treats the response as
     * employee details and chains into performLogin.
     */
    public class LoginTask extends AsyncTask<Void, Void, String> {
        public String s_url, tag;
        public HashMap<String, String> params;
        public Activity context;
        public String result = null;
        public ProgressDialog progressDialog;
        public LoginTask(Activity activity, String url, HashMap<String, String> params, String tag){
            this.s_url = url;
            this.context = activity;
            this.params = params;
            // The dialog is bound to the activity passed in, not to the fragment's current
            // activity, so it still works when the fragment is detached.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.tag = tag;
        }
        @Override
        public String doInBackground(Void[] param) {
            // Runs on the worker thread; the form response is passed through the helper with an
            // empty suffix before it is stored in result and handed to onPostExecute.
            result = CommonUtils.concatTwoStrings(app.call.net.ApiClient.postForm(context,s_url, params), "");
            return result;

        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Dismissed first and without checking isShowing, so the dialog is gone before any
                // preference writes or navigation below.
                if ((progressDialog != null)) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays false unless performLogin starts another login request; it decides below
            // whether this run navigates away.
            boolean loginStarted = false;
            // Only a tag equal to "Login", ignoring case, takes this branch; fetchEmployeeDetails
            // passes "", so its response goes to the else branch.
            if(tag != null && !tag.equalsIgnoreCase("") && tag.equalsIgnoreCase("Login")){
                if(response != null && !response.equals("")){
                    try{
                        JSONObject object = new JSONObject(response);
                        if(object.has("status")){
                            if(object.getString("status").equalsIgnoreCase("SUCCESS")){
                                if(object.has("result")){
                                    JSONObject jsonObject = object.getJSONObject("result");
                                    if(jsonObject.has("usersecurityprofile")){
                                        jsonObject = jsonObject.getJSONObject("usersecurityprofile");
                                        if(jsonObject.has("user")){
                                            String userid = "";
                                            String polseqid ="";
                                            String policygrpseqid = "";
                                            String tpaenrolnbr = "";
                                            String employeeNo = "";
                                            String groupregseqid = "";
                                            String grpId = "";
                                            String abbrevationCode = "";
                                            String templatename = "";
                                            String groupname = "";
                                            JSONObject user_obj = jsonObject.getJSONObject("user");
                                            // Fields are read in order and any missing key throws,
                                            // so fields before it keep their values and the rest
                                            // stay "". For example, a user object without "grpid"
                                            // still stores userid through groupregseqid, but grpid
                                            // and the later fields are saved as empty strings.
                                            try {
                                                userid = user_obj.getString("userid");
                                                polseqid = user_obj.getString("polseqid");
                                                policygrpseqid = user_obj.getString("policygrpseqid");
                                                tpaenrolnbr = user_obj.getString("tpaenrolnbr");
                                                employeeNo = user_obj.getString("employeeno");
                                                groupregseqid = user_obj.getString("groupregseqid");
                                                grpId = user_obj.getString("grpid");
                                                // These group flags and the enrollment flag are only
                                                // ever set to true here, never cleared, so a value
                                                // from an earlier login survives a later one.
                                                if(grpId.equalsIgnoreCase("H0351")){
                                                    EcardHelper.putPrefBoolean(context,"login","is_hcl",true);
                                                }
                                                if (grpId.equalsIgnoreCase("W0171") || grpId.equalsIgnoreCase("W0215")) {
                                                    EcardHelper.putPrefBoolean(context,"login","is_wipro",true);
                                                }
                                                if (grpId.equalsIgnoreCase("I0201") ||
                                                        grpId.equalsIgnoreCase("I0001") || grpId.equalsIgnoreCase("I0003")) {
                                                    EcardHelper.putPrefBoolean(context,"login","is_itc",true);
                                                }
                                                abbrevationCode = user_obj.getString("abbrevationcode");
                                                templatename = user_obj.getString("templatename");
                                                groupname = user_obj.getString("groupname");
                                                if(user_obj.has("mobileenrollyn")) {
                                                    // Enrollment counts as on for "MAEY" or "Y" in any
                                                    // case; any other value leaves the preference
                                                    // unchanged.
                                                    if (user_obj.getString("mobileenrollyn").equalsIgnoreCase("MAEY") ||  user_obj.getString("mobileenrollyn").equalsIgnoreCase("Y"))
                                                        EcardHelper.putPrefBoolean(context,"login","is_mobile_enroll",true);
                                                }
                                                if(user_obj.has("vipulvidalurl"))
                                                    EcardHelper.putPrefString(context,"login","vipul_vidal_url",user_obj.getString("vipulvidalurl"));
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            // Runs even when the inner parse failed part way, so
                                            // the login preferences always receive whatever fields
                                            // were read, with "" for the rest.
                                            EcardHelper.putPrefString(context,"login","groupregseqid",groupregseqid);
                                            EcardHelper.putPrefString(context,"login","userid",userid);
                                            EcardHelper.putPrefString(context,"login","polseqid",polseqid);
                                            EcardHelper.putPrefString(context,"login","policygrpseqid",policygrpseqid);
                                            EcardHelper.putPrefString(context,"login","tpaenrolnbr",tpaenrolnbr);
                                            EcardHelper.putPrefString(context,"login","employeeno",employeeNo);
                                            EcardHelper.putPrefString(context,"login","grpid",grpId);
                                            EcardHelper.putPrefString(context,"login","abbrevationcode",abbrevationCode);
                                            EcardHelper.putPrefString(context,"login","templateid",templatename);
                                            EcardHelper.putPrefString(context,"login","groupname",groupname);
                                            // The policy group id is written to both the "login"
                                            // and "home" preference files.
                                            EcardHelper.putPrefString(context,"home","policygrpseqid",policygrpseqid);

                                        }
                                    }

                                }
                            }else{
                                String statusmessage = object.getString("StatusMessage");
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
            else{
                try {
                    // A JSONException here leaves loginStarted false, so a malformed
                    // employee-details response still leads to the splash screen below.
                    loginStarted = performLogin(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The login task navigates once it has finished; the details call only when it started none.
            if (!loginStarted) {
            try {
                Intent i = new Intent(context, ScreenSplashNew.class);
                context.startActivity(i);
                context.finish();
            } catch (Exception E) {
                E.printStackTrace();
            }
            }
            try {
                // A second, guarded dismiss so the dialog is not left showing if the code above
                // finished without the first one taking effect.
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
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

    /**
     * Reads the login identifier from ScreenLogin's params and posts it as userId to the
     * employee-details endpoint through an untagged LoginTask.
     */
    private void fetchEmployeeDetails(){
        String userId = "";
        try {
            // The key follows login_type: "mobile" reads "mobile", "email" reads "email", and any
            // other value reads "mpi". If login_type is absent, the exception is caught and userId
            // stays "".
            if(((ScreenLogin) getActivity()).params.get("login_type").equals("mobile")){
                userId = ((ScreenLogin) getActivity()).params.get("mobile");
            }
            else if(((ScreenLogin) getActivity()).params.get("login_type").equals("email")){
                userId = ((ScreenLogin) getActivity()).params.get("email");
            }
            else
                userId = ((ScreenLogin) getActivity()).params.get("mpi");
        }catch (Exception e){
            e.printStackTrace();
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("userId",userId);
        // When offline, no request is sent and the chain stops here without any message.
        if(CommonMethods.isNetworkConnected(getActivity())) {
            LoginTask service = new LoginTask(getActivity(), "https://portal.example/mobilerest/PortalServices/empUserDetails", params,"");
            service.execute();
        }

    }
    // Logs in with the credentials returned by the employee details call
    private boolean performLogin(String response) throws JSONException{
        String ocousername = "";
        String ocopassword = "";
        // With an empty response both credentials stay "" and the login request is still sent with
        // empty values.
        if(response != null && !response.equalsIgnoreCase("")){
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = new JSONArray();
            jsonArray = (JSONArray) jsonObject.get("result");
            JSONObject employeeObject = new JSONObject();
            // Only the first entry of the "result" array is used; an empty array throws
            // JSONException to the caller.
            employeeObject = (JSONObject)jsonArray.get(0);
            ocousername = employeeObject.getString("userID");
            ocopassword = employeeObject.getString("password");
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("ocoUserName",ocousername);
        params.put("ocoUserPassword",ocopassword);
        // The returned true tells LoginTask that this request will navigate when it finishes, so
        // the caller must not navigate as well.
        if(CommonMethods.isNetworkConnected(getActivity())) {
            LoginTask service = new LoginTask(getActivity(), "https://portal.example/mobilerest/mobileapp/loginService", params,"Login");
            service.execute();
            return true;
        }
        return false;
    }
    /**
     * Posts a JSON payload with cookies and, when the response has SUCCESS true, stores profile
     * and activation preferences before starting fetchEmployeeDetails.
     */
    public class UserProfileTask extends AsyncTask<Void, Void, String> {
        public String s_url;
        public JSONObject payload;
        public Activity context;
        public String result = null;
        public ProgressDialog progressDialog;
        public UserProfileTask(Activity activity, String url, JSONObject payload) {
            this.s_url = url;
            this.context = activity;
            this.payload = payload;
            // Unlike LoginTask, the dialog uses the fragment's current activity, so the task must
            // be built while the fragment is attached.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void[] param) {
            // The payload is turned into its JSON text through a string builder before posting.
            result = CommonUtils.concatTwoStrings(app.call.net.ApiClient.postWithCookies(getActivity(), s_url,
                    CommonUtils.newBuilderWithString("")
                            .append(payload).toString()), "");
            return result;

        }

        @Override
        public void onPostExecute(String res) {
            super.onPostExecute(res);
            try {
                if ((progressDialog != null)) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Three user messages cover the outcomes: an empty response shows "No Data", SUCCESS
            // false shows the invalid-credentials message, and unparsable JSON or a missing
            // SUCCESS key shows the generic error.
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);

                    boolean success = jsonObject.getBoolean("SUCCESS");
                    if (success) {

                        // getString throws when default_profile is missing, which skips all the
                        // preference writes below and shows the generic error.
                        String default_profile = jsonObject.getString("default_profile");
                        try
                        {
                            getContext(); AppUtils.savePreference("USER_PROFILE_PREFS_String", default_profile);
                            getContext();
                            // Always fails here, so the handler below always runs
                            throw new NullPointerException();
                        }
                        catch(Exception e){
                            e.printStackTrace();
                            // optString returns "" for a missing key, so an absent user_active
                            // counts as inactive.
                            if (jsonObject.optString("user_active").equalsIgnoreCase("true")) {
                                getContext(); AppUtils.savePreference("is_optverified","true");
                            }
                            String userName = jsonObject.optString("user_first_name");
                            getContext(); AppUtils.savePreference("user_saved_info",userName);
                            if (jsonObject.optString("user_active").equalsIgnoreCase("true")) {
                                // An active user also gets is_optverified and OTP_PHONE saved;
                                // USER_INFO_String is "created" in both cases.
                                getContext(); AppUtils.savePreference("USER_INFO_String","created");
                                getContext(); AppUtils.savePreference("OTP_PHONE","success");
                            } else {
                                getContext(); AppUtils.savePreference("USER_INFO_String","created");
                            }
                            // The status is written as 2 just before it is read back, so the else
                            // branch runs and the employee details are fetched.
                            AppUtils.saveIntPreference("LoggedInStatus",2);
                            if(AppUtils.getIntPreference("LoggedInStatus") == -5)
                            {
                            }
                            else
                            {
                                try {
                                    String mobileNo = jsonObject.getString("user_phone");
                                }catch (Exception E){
                                    E.printStackTrace();
                                }
                                // This continues the login chain: details, then performLogin, then
                                // the tagged LoginTask.
                                fetchEmployeeDetails();

                            }


                        }
                    } else {
                        AppUtils.showActivityToastWithLength(this.context, "Login Credentials provided are invalid. Please check and try again", Boolean.TRUE);
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(this.context, "Something went wrong.Kindly try after some time.", Boolean.FALSE);
                    e.printStackTrace();
                }
            }
            else {
                AppUtils.showActivityToastWithLength(this.context, "No Data", Boolean.FALSE);
            }
            try {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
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

    /**
     * Sends the entered username to the forgot-password endpoint and, on success, marks the flow
     * as a forgot-password reset and moves ScreenLogin to step 4.
     */
    public class ForgetPasswordTask extends AsyncTask<String, String, String> {
        public String min;
        public ProgressDialog progressDialog;

        public ForgetPasswordTask(String mobile) {
            this.min = mobile;
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        }

        @Override
        public String doInBackground(String... args) {
            // "-1" is the marker for a request that was never sent because the payload could not
            // be built; onPostExecute checks for it.
            String result = "-1";
            try {
                JSONObject loginPayload = new JSONObject();
                loginPayload.put("username", min);
                String payload = loginPayload.toString();
                result = ApiClient.postJson(getActivity(),
                    "https://app.example:7744//api/hospital-app/forgot_password/v4/", "" + payload);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // Any value other than "-1" is either one of two fixed message strings from the client
            // or a JSON body to parse.
            if (!response.equals("-1")) {
                try {
                    if ((progressDialog != null) && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPostExecute(response);
                // These exact strings are matched, including the leading space on the first, so
                // the error alert or the connectivity screen is shown instead of a JSON parse.
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(getActivity(), " Oops!!! Something went wrong. Please try again later.");
                } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(getActivity(), "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    try {
                        JSONObject resJsonObj = new JSONObject(response);
                        boolean SUCCESS = resJsonObj.getBoolean("SUCCESS");
                        // The forgot_password flag in the shared params tells the later step that
                        // this is a reset rather than a normal login.
                        if (SUCCESS) {
                            ((ScreenLogin) getActivity()).params.put("forgot_password", "true");
                            ((ScreenLogin) getActivity()).showStep(4);
                        } else {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), "Invalid password. ", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                try {
                    if ((progressDialog != null) && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Shown only for the "-1" marker, when no request was made.
                Snackbar.make(getActivity().findViewById(android.R.id.content), "Error occured.Try after some time.", Snackbar.LENGTH_LONG).show();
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
