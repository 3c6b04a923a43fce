/*
 * Builds the settings screen. It inflates the layout, shows either the support section or the
 * account section depending on the static supportMode flag, fills in the app version and the
 * support number, and attaches one click listener to each item. Those listeners call back into the
 * fragment: through dialNumber for calling, through onRequestPermissionsResult when the call
 * permission is requested with code 127, and through the inner LogoutTask. LogoutTask posts the
 * device identifier behind a progress dialog and then calls ApiClient.logout whatever the reply.
 */
package app.appointment.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.call.net.ApiClient;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
public class SettingsFragment extends Fragment
{
    public String className = getClass().getName();
    /**
     * Static, so every instance shares one value. onCreateView unboxes it, so it must be set
     * before the view is created.
     */
    public static Boolean supportMode;
    public LinearLayout supportWrapper;
    public LinearLayout accountSettingWrapper;
    public TextView appVersionText;
    public TextView changePasswordText;
    public TextView emailUsText;
    public TextView callUsText;
    public TextView logoutText;
    public TextView fromGoogleText;
    public TextView fromFacebookText;
    public TextView fromTwitterText;
    public TextView fromFriendText;
    public TextView aboutText;
    public TextView privacyText;

    /**
     * Runs the logout request off the UI thread. onPreExecute shows a non-cancelable progress
     * dialog, doInBackground posts the request, and onPostExecute reports the outcome, calls
     * ApiClient.logout and closes the dialog. Because it is an inner class, it is created through
     * a SettingsFragment instance.
     */
    public class LogoutTask extends AsyncTask<Void, Void, Object> {
        public Activity activity;
        public String url = null;
        public ProgressDialog progressDialog;

        public LogoutTask(Activity context, String url) {
            this.activity = context;
            this.url = url;
            // Built from the fragment's activity rather than the activity passed in, so the
            // fragment must be attached when the task is created.
            this.progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            // Not cancelable, so the user cannot dismiss it while the request runs; only
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... voids) {
            JSONObject jsonObject = new JSONObject();

            try {
                // The body carries only the device's ANDROID_ID. If the put fails, the error is
                // logged and an empty object is sent.
                jsonObject.put("device_identifier", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (JSONException jsonexc) {
                jsonexc.printStackTrace();
            }

            // ApiClient.postJson does the network work, and its result is passed to onPostExecute
            // on the UI thread.
            return ApiClient.postJson(activity, url, jsonObject.toString());
        }

        @Override
        public void onPostExecute(Object response)
        {
            // The response is treated as a String, and a null reply goes to the Toast branch
            // below.
            String resultString = (String) response;
            super.onPostExecute(resultString);

            if (resultString != null) {
                // The two fixed messages are matched exactly, including the leading space in the
                // first one; any other text is parsed as JSON.
                if (resultString.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    final AlertDialog.Builder builder = CommonUtils.buildAlertDialog(activity, "Error", android.R.drawable.ic_dialog_alert,
                            " Oops!!! Something went wrong. Please try again later.");

                    builder.setPositiveButton("OK", new OkDialogListener(this));
                    final AlertDialog alert = builder.create();
                    // The dialog is posted through runOnUiThread to be shown, and its OK button
                    // only closes it.
                    activity.runOnUiThread(new ShowErrorDialogRunnable(this, alert));
                } else if (resultString.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    // The no-connection message leads to the screen CommonMethods opens for
                    // connectivity problems rather than to a dialog.
                    CommonMethods.openBadConnectivityScreen(activity, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {

                    try {
                        JSONObject jsonResponse = new JSONObject(resultString);
                        // A reply that is not valid JSON, or that has no boolean SUCCESS field,
                        // throws here and is only logged.
                        jsonResponse.getBoolean("SUCCESS");
                    } catch (JSONException jsonexc) {
                        jsonexc.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(activity, "No Data", Toast.LENGTH_LONG).show();
            }

            // Runs on every outcome, including error messages and a null reply, so the local
            // logout happens even when the server call failed.
            ApiClient.logout();

            try {
                // Guarded so that a dialog already closed is skipped and a failure to dismiss is
                // only logged.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Opens the dialer with the URI tel: followed by Constants.getSupportNumber(). ACTION_DIAL
     * does not place the call; the user confirms it in the dialer.
     */
    public void dialNumber() {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        String value = Constants.getSupportNumber();
        sb.append(value);
        callIntent.setData(Uri.parse(sb.toString()));
        startActivity(callIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Discards touches that arrive while another window covers the screen.
        view.setFilterTouchesWhenObscured(true);

        accountSettingWrapper = (LinearLayout) view.findViewById(R.id.accountSettingWrapper);
        supportWrapper = (LinearLayout) view.findViewById(R.id.supportWrapper);
        appVersionText = (TextView) view.findViewById(R.id.appVersionLbl);
        logoutText = (TextView) view.findViewById(R.id.logoutTxt);
        changePasswordText = (TextView) view.findViewById(R.id.changePasswordTxt);
        emailUsText = (TextView) view.findViewById(R.id.emailUsTxt);
        callUsText = (TextView) view.findViewById(R.id.callUsTxt);
        fromGoogleText = (TextView) view.findViewById(R.id.fromGoogleTxt);
        fromFacebookText = (TextView) view.findViewById(R.id.fromFacebookTxt);
        fromTwitterText = (TextView) view.findViewById(R.id.fromTwitterTxt);
        fromFriendText = (TextView) view.findViewById(R.id.fromFriendTxt);
        aboutText = (TextView) view.findViewById(R.id.aboutTxt);
        privacyText = (TextView) view.findViewById(R.id.privacyTxt);

        // When supportMode is true only the support section shows; when it is false only the
        // account section shows.
        if (supportMode) {
            supportWrapper.setVisibility(View.VISIBLE);
            accountSettingWrapper.setVisibility(View.GONE);
        } else {
            supportWrapper.setVisibility(View.GONE);
            accountSettingWrapper.setVisibility(View.VISIBLE);
        }

        PackageInfo packageInfo;
        try {
            String packageName = getActivity().getPackageName();
            // Looks up this app's own package to read its version name. If the lookup fails, the
            // error is logged and the label keeps its layout text.
            packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            // For a version name of 2.1 the label reads App Version 2.1.
            appVersionText.setText((new StringBuilder())
                    .append("App Version ")
                    .append(versionName).toString());
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        changePasswordText.setOnClickListener(new ChangePasswordClickListener(this));

        StringBuilder sb = new StringBuilder();
        sb.append("Call us on ");
        String supportNumber = Constants.getSupportNumber();
        sb.append(supportNumber);
        // The call item's label shows the same number that dialNumber dials.
        callUsText.setText(sb.toString());
        // Each item gets its own listener that holds this fragment, so the listeners call back
        // into it through startActivity, dialNumber and requestPermissions.
        logoutText.setOnClickListener(new LogoutClickListener(this));
        emailUsText.setOnClickListener(new EmailUsClickListener(this));
        callUsText.setOnClickListener(new CallUsClickListener(this));
        fromGoogleText.setOnClickListener(new RateAppClickListener(this));
        fromFacebookText.setOnClickListener(new FacebookClickListener(this));
        fromTwitterText.setOnClickListener(new TwitterClickListener(this));
        fromFriendText.setOnClickListener(new ShareAppClickListener(this));
        aboutText.setOnClickListener(new TermsClickListener(this));
        privacyText.setOnClickListener(new PrivacyClickListener(this));

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads the current permission state rather than the grantResults array, so dialing goes
        // ahead whenever CALL_PHONE is now held.
        int selfPermission = ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.CALL_PHONE);
        switch (requestCode) {
            // 127 is the request code CallUsClickListener uses; any other code leads to no action.
            case 127:
                if (selfPermission == PackageManager.PERMISSION_GRANTED) {
                    this.dialNumber();
                } else {
                    Toast.makeText(this.getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                }
        }

    }
}
