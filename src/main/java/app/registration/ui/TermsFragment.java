/*
 * Shows the terms page in a WebView during registration and drives the network calls that follow
 * agreement. onViewCreated reads the MEDIATYPE argument, loads the page through
 * ProgressWebViewClient, and hands clicks and scrolling to separate listener classes. Agreeing
 * posts the sign-up data through RegisterTask; on status code 1 it logs a sign-up event, calls
 * fetchUserDetails, and restarts at ScreenSplashNew. fetchUserDetails starts a PortalRequestTask
 * whose reply goes to handleLoginResponse, which posts a login form; that second task ends in
 * onLoginComplete. Both task classes show a non-cancelable progress dialog from onPreExecute until
 * onPostExecute.
 */
package app.registration.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.call.net.ApiClient;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.Activity.ScreenRegistation;
import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Fragments.appointment.ObservableWebView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for handling Terms and Conditions in the registration flow.
 */
public class TermsFragment extends Fragment {
    public static final int DEFAULT_FLAG = Activity.RESULT_CANCELED;// 0
    public String className = getClass().getName(); //get current class name
    public ObservableWebView webView;
    public LinearLayout scrollLayout, scrollEndLayout, agreeLayout, disagreeLayout;
    public View rootView;
    /**
     * Set in onViewCreated and compared case-insensitively with SocialMedia after a successful
     * registration.
     */
    public String mediaType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Bundle is used without a null check, so the fragment must be created with arguments;
        // an absent MEDIATYPE key leaves mediaType null.
        Bundle bundle = getArguments();
        try {
            mediaType = bundle.getString("MEDIATYPE");
        } finally {
            mediaType = bundle.getString("MEDIATYPE");
        }

        // These lookups rely on rootView, which onCreateView inflated before this callback.
        webView = rootView.findViewById(R.id.terms_condition_wv);
        scrollLayout = rootView.findViewById(R.id.onscroll_ly);
        scrollLayout.setVisibility(View.VISIBLE);
        scrollEndLayout = rootView.findViewById(R.id.scrollend_ly);
        agreeLayout = rootView.findViewById(R.id.agree_ly);
        disagreeLayout = rootView.findViewById(R.id.disagree_ly);

        //displaying T&C
        webView.loadUrl("https://portal.example:7744/hospital-app/content/legal/terms/");
        // Force links to be opened inside WebView and not in Default Browser
        webView.setWebViewClient(new ProgressWebViewClient(null));
        webView.getSettings().setJavaScriptEnabled(true); //enable java script

        // Each listener receives this fragment, so at click time it can reach getActivity() and
        // create the inner task classes.
        scrollLayout.setOnClickListener(new ScrollDownClickListener(this));

        //webview scroll listener
        webView.setOnScrollChangedCallback(new WebViewScrollListener(this));

        agreeLayout.setOnClickListener(new RegisterClickListener(this));

        // Disagree only asks for confirmation; the app is closed only if the user answers YES.
        disagreeLayout.setOnClickListener(new ExitDialogClickListener(this));
    }

    /**
     * Posts the registration JSON in the background and handles the reply on the UI thread.
     * Because it is an inner class, it reads mediaType and calls getActivity() on the enclosing
     * fragment, so the fragment must still be attached when onPostExecute runs.
     */
    public class RegisterTask extends AsyncTask {//CLASS STARTS

        public String url;
        public Activity activity;
        public ProgressDialog progressDialog;
        public JSONObject jsObject;
        public String result = null;

        public RegisterTask(Activity activity, String url, JSONObject object) {
            this.url = url;
            this.activity = activity;
            this.jsObject = object;
            // The dialog is built from the fragment's activity rather than the activity argument;
            // RegisterClickListener passes the same activity for both.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The JSON body is turned into text through CommonUtils and sent with
            // ApiClient.postWithCookies; the returned string is what onPostExecute receives.
            result = ApiClient.postWithCookies(getActivity(), url, CommonUtils.newBuilderWithString("").append(jsObject).toString());
            result = CommonUtils.concatTwoStrings(result, "");
            return result;
        }

        @Override
        public void onPostExecute(Object result) {

            super.onPostExecute(result);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // doInBackground only returns the String result, so this cast holds.
            String response = (String) result;

            if (response != null && !response.equals("")) {
                try {
                    String status_code;
                    JSONObject jsObject = new JSONObject(response);
                    // getBoolean throws if SUCCESS is missing or not boolean, which leads to the
                    // generic error toast below. A false SUCCESS, a missing status_code, or any
                    // code other than 0 and 1 ends with no message.
                    if (jsObject.getBoolean("SUCCESS")) {
                        if (jsObject.has("status_code")) {
                            status_code = jsObject.getString("status_code");
                            // For example, {"SUCCESS":true,"status_code":1} also takes case "1",
                            // because getString converts the number 1 to the text 1.
                            switch (status_code) {
                                case "0":
                                    AppUtils.showActivityToastWithLength(this.activity, "Registration failed", Boolean.FALSE);
                                    break;

                                case "1":
                                    AppUtils.showActivityToastWithLength(this.activity, "Registration Successful. Welcome !", Boolean.FALSE);
                                    // mediaType is null when the MEDIATYPE argument was absent, so
                                    // this check keeps equalsIgnoreCase from being called on null.
                                    if (mediaType != null) {
                                        if (mediaType.equalsIgnoreCase("SocialMedia")) {
                                            AppUtils.savePreference("SocialMedia", "SocialMedia");
                                        }
                                    }
                                    AppUtils.saveIntPreference("LoggedInStatus", 2);
                                    // Both helpers read getActivity() and run before this activity
                                    // is finished; fetchUserDetails only starts a task, whose
                                    // reply arrives later in PortalRequestTask.
                                    trackSignUp(TermsFragment.this);
                                    fetchUserDetails(TermsFragment.this);
                                    // Unlike the intent in ExitConfirmListener, this one sets no
                                    // task-clearing flags; only the hosting activity is finished.
                                    Intent i = new Intent(getActivity(), ScreenSplashNew.class);
                                    startActivity(i);
                                    getActivity().finish();
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(this.activity, "Something went wrong." + "Kindly try after some time.", Boolean.FALSE);
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.FALSE);
            }

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//End of OnPost Execute

    }

    /**
     * Copies name, mobile and email from the ScreenRegistation params map and logs them as a
     * SignUp event through AppUtils; any other host activity makes the cast throw
     * ClassCastException.
     */
    public static void trackSignUp(TermsFragment objTC) {

        HashMap params = new HashMap<>();
        params.put("full_name", ((ScreenRegistation) objTC.getActivity()).params.get("full_name"));
        params.put("mobile", ((ScreenRegistation) objTC.getActivity()).params.get("mobile"));
        params.put("email", ((ScreenRegistation) objTC.getActivity()).params.get("email"));

        AppUtils.logAppsFlyerEvent(objTC.getContext(), "SignUp", params);
    }

    /**
     * Picks the user id from the ScreenLogin params map by login_type: the mobile entry for
     * mobile, the email entry for email, otherwise mpi. It then posts that id when online and does
     * nothing when offline.
     */
    public static void fetchUserDetails(TermsFragment objTC) {

        String userType="";

        try {
            // Any exception from the casts or lookups, such as equals on a missing login_type, is
            // only logged, and userType stays an empty string.
            userType=(((ScreenLogin) objTC.getActivity()).params.get("login_type").equals("mobile")) ? ((ScreenLogin) objTC.getActivity()).params.get("mobile") :  (((ScreenLogin) objTC.getActivity()).params.get("login_type").equals("email")) ? ((ScreenLogin) objTC.getActivity()).params.get("email") : ((ScreenLogin) objTC.getActivity()).params.get("mpi");
        }catch (Exception e){
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("userId",userType);


        // An empty action makes PortalRequestTask pass the reply to handleLoginResponse; plain
        // execute() uses AsyncTask's serial executor, unlike RegisterTask.
        if (CommonMethods.isNetworkConnected(objTC.getActivity()))
            objTC.new PortalRequestTask(objTC.getActivity(), "https://services.example/mobilerest/PortalServices/empUserDetails", params, "").execute();
    }

    /**
     * Takes userID and password from the first element of the result array and posts them with
     * action Login, so that task ends in onLoginComplete instead of returning here. A null or
     * empty response skips parsing and sends the two empty strings.
     */
    public static void handleLoginResponse(TermsFragment objTC, String response) throws JSONException {


        String userID = "";
        String password = "";
        if (response != null && !response.equalsIgnoreCase("")) {
            JSONObject jsObj = new JSONObject(response);
            JSONArray jsArray = new JSONArray();
            // The cast requires result to be a JSON array; get(0) then throws JSONException if the
            // array is empty.
            jsArray = (JSONArray) jsObj.get("result");
            JSONObject jsObject = new JSONObject();
            jsObject = (JSONObject) jsArray.get(0);
            userID = jsObject.getString("userID");
            password = jsObject.getString("password");
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ocoUserName", userID);
        params.put("ocoUserPassword", password);
        if (CommonMethods.isNetworkConnected(objTC.getActivity()))
            objTC.new PortalRequestTask(objTC.getActivity(), "https://services.example/mobilerest/mobileapp/loginService", params, "Login").execute();
    }

    /**
     * Posts string pairs as a form and branches on action afterwards: Login, in any letter case,
     * calls onLoginComplete; any other value, including empty or null, is treated as a
     * user-details reply.
     */
    public class PortalRequestTask extends AsyncTask {

        public String url;
        public Activity activity;
        public ProgressDialog progressDialog;
        public HashMap<String, String> params;
        public String result = null;
        public String action;

        public PortalRequestTask(Activity activity, String url, HashMap<String, String> params,
                                 String action) {
            this.url = url;
            this.activity = activity;
            this.params = params;
            // Unlike RegisterTask, this dialog is built from the activity passed in.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.action = action;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // this.params is needed because the varargs parameter shadows the field of the same
            // name.
            result = ApiClient.postForm(activity, this.url, this.params);
            result = CommonUtils.concatTwoStrings(result, "");
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String response = (String) result;

            if (action != null && !action.equalsIgnoreCase("") && action.equalsIgnoreCase("Login")) {
                onLoginComplete();
            } else {
                try {
                    // A JSONException from parsing is only logged, so a malformed reply ends the
                    // chain with no message.
                    handleLoginResponse(TermsFragment.this, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }// End of onPostExecute
    }


    /**
     * Keeps every link inside the WebView and shows a progress dialog from each page start until
     * that page finishes. On a load error, a showing dialog becomes cancelable so the user can
     * close it.
     */
    public class ProgressWebViewClient extends WebViewClient {

        /**
         * Created together with the client, so the fragment must already be attached;
         * onViewCreated meets that.
         */
        public ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);

        public ProgressWebViewClient(ScrollDownClickListener listener) {
            progressDialog.setCancelable(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // passing the link to another app.
            webView.loadUrl(url);
            return true;
        }

        /**
         * This API 23 error callback and the int-based overload below handle errors the same way,
         * covering both older and newer systems.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setCancelable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setCancelable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitMap) {
            super.onPageStarted(webView, url, bitMap);

            try {
                // Dismissing before showing leaves a single dialog on screen when a new page
                // starts before the previous one finished.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (progressDialog != null) {
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            try {
                // Only a showing dialog is dismissed, so a finish callback with no dialog open
                // does nothing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void onLoginComplete() {

    }

}//CLASS ENDS
