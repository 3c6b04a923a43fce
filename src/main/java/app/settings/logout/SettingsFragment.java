/*
 * Drives the settings screen: it binds the text rows from the inflated layout and gives each row
 * an action, such as opening a content page, composing an email, dialing support, opening store or
 * social pages, sharing the app or changing the password, and it shows the app version. Logout is
 * a chain: the row's click shows a confirmation dialog, and its YES listener starts LogoutTask.
 * That task posts the device identifier to the server and, on a JSON reply with SUCCESS true,
 * wipes stored preferences and the session and restarts at the login screen. The host activity,
 * saved in onAttach, serves the network check and the password screen.
 */
package app.settings.logout;

import app.util.AppUtils;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.Activity.AccountPasswordChange;
import com.peltezo.vidalhealth.Common.Activity.Content;
import com.peltezo.vidalhealth.Common.Activity.SettingsActivity;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;

public class SettingsFragment extends Fragment {
    public static final int DEFAULT_CODE = 0;
    public String className = this.getClass().getName();
    public LatoRegularText logoutText, emailUsText, callUsText, fromGoogleText, fromFacebookText, fromTwitterText,
            fromFriendText, aboutText, appVersionLabel, privacyText, changePasswordText, tpaPrivacyText, tpaTermsText;
    /**
     * Set in onAttach by casting the host. It is the context for the network check, the
     * no-connection message and the password-change screen.
     */
    public SettingsActivity settingsActivity;
    /**
     * Starts empty. onCreateView fills it from the stored login values, and the two TPA links are
     * shown only when it ends up non-null and non-empty.
     */
    public String policyGroupSeqId = "";

    /**
     * Clear prefs and logout.
     *
     * @param settingsFragment the settings fragment
     */
    public static void clearPrefsAndLogout(SettingsFragment settingsFragment) {
        // Each of these blocks clears one whole preference file. clear followed by commit removes
        // every key, and a file that is already empty just stays empty.
        SharedPreferences prefs = App.appContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();

        SharedPreferences homePref = App.appContext.getSharedPreferences("home", Context.MODE_PRIVATE);
        SharedPreferences.Editor homeEditor = homePref.edit();
        homeEditor.clear();
        homeEditor.commit();

        SharedPreferences topupPref = App.appContext.getSharedPreferences("topup", Context.MODE_PRIVATE);
        SharedPreferences.Editor topupEditor = topupPref.edit();
        topupEditor.clear();
        topupEditor.commit();

        SharedPreferences membersPref = App.appContext.getSharedPreferences("members", Context.MODE_PRIVATE);
        SharedPreferences.Editor membersEditor = membersPref.edit();
        membersEditor.clear();
        membersEditor.commit();

        SharedPreferences ecardPref = App.appContext.getSharedPreferences("ecard", Context.MODE_PRIVATE);
        SharedPreferences.Editor ecardEditor = ecardPref.edit();
        ecardEditor.clear();
        ecardEditor.commit();

        SharedPreferences nonfloaterPref = App.appContext.getSharedPreferences("nonfloater", Context.MODE_PRIVATE);
        SharedPreferences.Editor nonfloaterEditor = nonfloaterPref.edit();
        nonfloaterEditor.clear();
        nonfloaterEditor.commit();

        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP finishes any activities above an existing login screen
        // in its task, and NO_ANIMATION suppresses the transition.
        Intent loginIntent = new Intent(App.appContext, NewLoginOptionActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.appContext.startActivity(loginIntent);

    }

    /**
     * Places a call to the support line.
     */
    public final void dialSupport() {
        // ACTION_CALL places the call without a confirmation step and needs the CALL_PHONE
        // permission. Callers reach it only through textCallOnClick or the permission callback,
        // and both check that permission first.
        Intent i = new Intent(Intent.ACTION_CALL);
        i.setData(Uri.parse("tel:000-00000000"));
        startActivity(i);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // only SettingsActivity can host it.
        settingsActivity = (SettingsActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getContext();
            if (AppUtils.getPreference("SocialMedia") != null) {
                AppUtils.getPreference("SocialMedia");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**
         * Inflate the layout for this fragment
         */
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Every clickable row gets setFilterTouchesWhenObscured(true), so taps are discarded while
        // another visible window covers this one.
        appVersionLabel = rootView.findViewById(R.id.appVersionLbl);
        logoutText = rootView.findViewById(R.id.logoutTxt);
        logoutText.setFilterTouchesWhenObscured(true);
        changePasswordText = rootView.findViewById(R.id.changePasswordTxt);
        changePasswordText.setFilterTouchesWhenObscured(true);
        emailUsText = rootView.findViewById(R.id.emailUsTxt);
        emailUsText.setFilterTouchesWhenObscured(true);
        callUsText = rootView.findViewById(R.id.callUsTxt);
        callUsText.setFilterTouchesWhenObscured(true);
        fromGoogleText = rootView.findViewById(R.id.fromGoogleTxt);
        fromGoogleText.setFilterTouchesWhenObscured(true);
        fromFacebookText = rootView.findViewById(R.id.fromFacebookTxt);
        fromFacebookText.setFilterTouchesWhenObscured(true);
        fromTwitterText = rootView.findViewById(R.id.fromTwitterTxt);
        fromTwitterText.setFilterTouchesWhenObscured(true);
        fromFriendText = rootView.findViewById(R.id.fromFriendTxt);
        fromFriendText.setFilterTouchesWhenObscured(true);
        aboutText = rootView.findViewById(R.id.aboutTxt);
        aboutText.setFilterTouchesWhenObscured(true);
        privacyText = rootView.findViewById(R.id.privacyTxt);
        privacyText.setFilterTouchesWhenObscured(true);
        try {
            // If the lookup throws, policyGroupSeqId keeps its empty default, which hides the two
            // TPA links below.
            policyGroupSeqId = EcardHelper.getLoginValue(getActivity(), "login", "policygrpseqid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tpaPrivacyText = rootView.findViewById(R.id.tpa_privacyTxt);
        tpaPrivacyText.setFilterTouchesWhenObscured(true);
        tpaTermsText = rootView.findViewById(R.id.tpa_t_and_c);
        tpaTermsText.setFilterTouchesWhenObscured(true);
        // Example: a stored value such as "12" shows both links, while null or "" hides them. GONE
        // also removes their space from the layout.
        if (policyGroupSeqId != null && !policyGroupSeqId.equalsIgnoreCase("")) {
            tpaPrivacyText.setVisibility(View.VISIBLE);
            tpaTermsText.setVisibility(View.VISIBLE);
        } else {
            tpaPrivacyText.setVisibility(View.GONE);
            tpaTermsText.setVisibility(View.GONE);
        }
        //Logic to display terms and conditions page
        tpaPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content receives the page address in the "url" extra. The terms and privacy rows
                // further down use the same pattern.
                Intent intent = new Intent(getActivity(), Content.class);
                intent.putExtra("url", "https://app-server.example:7744/hospital-app/content/legal/tpa_privacy/");
                startActivity(intent);
            }
        });
        tpaTermsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent info = new Intent(getActivity(), Content.class);
                info.putExtra("url", "https://app-server.example:7744/hospital-app/content/legal/tpa_terms/");
                startActivity(info);
            }
        });

        changePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(settingsActivity, AccountPasswordChange.class);
                startActivity(intent);
            }
        });

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation appears only when a network is available. Otherwise a message
                // asks the user to turn on data, and no request is sent.
                if (CommonMethods.isNetworkConnected(settingsActivity)) {
                    final Activity activity = getActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setTitle("Logout!");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setMessage(activity.getString(R.string.LOGOUT_STRING));
                    builder.setCancelable(true);
                    // YES starts the logout request through LogoutConfirmListener. NO, or a back
                    // press since the dialog is cancelable, just closes it without contacting the
                    // server.
                    builder.setPositiveButton("YES", new LogoutConfirmListener(SettingsFragment.this));
                    builder.setNegativeButton("NO", new CancelListener(SettingsFragment.this));
                    final AlertDialog dialog = builder.create();
                    // Click handlers already run on the main thread, so runOnUiThread executes the
                    // show runnable immediately.
                    activity.runOnUiThread(new DialogShowRunnable(SettingsFragment.this, dialog));
                } else {
                    CommonMethods.profileCompleteness(settingsActivity, "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        });

        emailUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser lets the user pick a mail app, with the recipient prefilled and an
                // empty subject and body.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, ""));
            }
        });

        callUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textCallOnClick();

            }
        });

        fromGoogleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market scheme opens the store app. When no app handles it, startActivity
                // throws ActivityNotFoundException, and the same listing opens in a browser
                // through its web address.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" +
                                    Constants.appPackageId)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + Constants.appPackageId)));
                }
            }
        });

        fromFacebookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // getPackageInfo throws NameNotFoundException when the social app is not
                    // installed. The broad catch then opens the web page instead of the app link.
                    App.appContext.getPackageManager()
                            .getPackageInfo("com.facebook.katana", 0);
                    //Access the Facebook App
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("fb://page/0000000000000000")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/examplepage")));
                    //Opens default browser if the facebook app is not installed
                }
            }
        });

        fromTwitterText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here the fallback relies on startActivity itself throwing
                // ActivityNotFoundException when no installed app handles the app scheme.
                try {
                    //Access the Twitter App
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?screen_name=examplepage")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/examplepage")));
                    //Opens default browser if the twitter app is not installed
                }
            }
        });

        fromFriendText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares a plain-text store link for this app through a chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + Constants.appPackageId;
                String shareSub = "Example App";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share our App using"));

            }
        });

        aboutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Content.class);
                intent.putExtra("url", "https://app-server.example:7744/hospital-app/content/legal/terms/");
                startActivity(intent);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Content.class);
                intent.putExtra("url", "https://app-server.example:7744/hospital-app/content/legal/privacy/");
                startActivity(intent);
            }
        });

        PackageInfo pinfo;
        try {
            // The label reads "App Version " followed by the package's versionName. If the lookup
            // fails, the label keeps whatever text the layout gave it.
            pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = pinfo.versionName;
            String Lable = "App Version ";
            appVersionLabel.setText(Lable + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void textCallOnClick() {
        // Before Android M, CALL_PHONE is granted at install time, so dialing proceeds directly.
        // From M on, it is a runtime permission that must be requested when missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 156 must match the case in onRequestPermissionsResult, which dials
                // once the user grants the permission.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 156);
            } else {
                dialSupport();
            }
        } else {
            dialSupport();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads the current permission state instead of grantResults, so the outcome reflects the
        // permission as it stands after the prompt. Request codes other than 156 fall through the
        // switch and do nothing.
        final int permissionCheck = ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        switch (requestCode) {
            case 156:
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    dialSupport();
                } else {
                    Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inner, non-static class, so it can call getActivity and
     * clearPrefsAndLogout(SettingsFragment.this) and it holds the fragment for its lifetime.
     * Callbacks follow the AsyncTask order: onPreExecute shows the progress dialog, doInBackground
     * posts off the main thread, and onPostExecute handles the reply on the main thread.
     */
    public class LogoutTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String url = null;
        public ProgressDialog progressDialog;

        /**
         * Uses : To clear the session on the server by logout
         *
         * @param activity
         * @param url
         */
        public LogoutTask(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
            // getActivity() is read here, so the task must be created while the fragment is
            // attached.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        }


        @Override
        public String doInBackground(Void... params) {
            // The request body is a JSON object with the single key device_identifier, which holds
            // the device's Settings.Secure.ANDROID_ID.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("device_identifier",
                        Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The response string from ApiClient.postJson is handed unchanged to onPostExecute.
            return ApiClient.postJson(activity, url, jsonObject.toString());
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);

            // A null result skips all handling and goes straight to ApiClient.logout and dialog
            // dismissal.
            if (result != null) {
                // Results are matched against fixed message strings exactly, including the leading
                // space here. Any text that differs goes to the JSON branch, where it fails to
                // parse and is only printed.
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Error");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setMessage(" Oops!!! Something went wrong. Please try again later.");
                    builder.setPositiveButton("OK", new ErrorOkListener(LogoutTask.this));
                    final AlertDialog dialog = builder.create();
                    activity.runOnUiThread(new ErrorDialogShowRunnable(LogoutTask.this, dialog));
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data" +
                        " are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(activity,
                            "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned" +
                                    " on, and try again!");
                } else {
                    JSONObject resultJson;
                    try {
                        // Any other text must be JSON with a boolean SUCCESS. A parse error or a
                        // missing key throws JSONException, which is printed, and the user stays
                        // on this screen. SUCCESS false also changes nothing locally.
                        resultJson = new JSONObject(result);
                        boolean success = resultJson.getBoolean("SUCCESS");
                        if (success) {
                            // Clear app data
                            SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(App.appContext.getPackageName(), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences sharedPreferences2 = App.appContext.getSharedPreferences(App.appContext.getPackageName()
                                    + "VcGarvavo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                            editor2.clear();
                            editor2.commit();
                            Constants.clearSession(App.appContext);
                            /**
                             *To clear the Shared Preferences and return to login
                             */
                            clearPrefsAndLogout(SettingsFragment.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Runs on every outcome, including a null result, the error messages and failed
            // parsing, before the progress dialog is dismissed.
            ApiClient.logout();
            try {
                // The isShowing check and the catch guard the dismissal, since the activity's
                // window may already be gone when the reply arrives.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot leave the spinner until onPostExecute dismisses
            // it.
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
