/*
 * Shows two password fields and an arrow button, limits both fields with an ASCII input filter,
 * and focuses the first field with the keyboard open. The arrow's click goes to a
 * ResetPasswordClickListener, which is given this fragment and so can reach its public fields.
 * ResetPasswordTask is an inner class so that it can use the fragment's getActivity() and
 * startActivity(). It posts a password and a token through ApiClient.postJson and shows a
 * non-cancelable progress dialog while the request runs. When the reply is JSON with SUCCESS true,
 * it opens ScreenLogin and finishes the current activity.
 */
package app.login.otp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.call.net.ApiClient;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordFragment extends Fragment {

    public View rootView;
    public View buttonArrow;
    public EditText passwordEt;
    public EditText confirmPasswordEt;

    public String className = this.getClass().getName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_login_reset_password, viewGroup, false);

        rootView = view;

        LayoutInflater.from(getActivity());

        passwordEt = (EditText) view.findViewById(R.id.password_et);
        confirmPasswordEt = (EditText) view.findViewById(R.id.confirm_password_et);

        CommonMethods.setAsciiFilter(passwordEt);
        CommonMethods.setAsciiFilter(confirmPasswordEt);

        buttonArrow = view.findViewById(R.id.button_arrow_ly);

        // Touches that arrive while another visible window covers the button are dropped, so the
        // tap must reach it unobscured.
        buttonArrow.setFilterTouchesWhenObscured(true);
        CommonMethods.focusAndShowKeyboard(passwordEt, getActivity());

        buttonArrow.setOnClickListener(new ResetPasswordClickListener(this));

        return rootView;
    }

    /**
     * Sends the new password and token in the background, then handles the reply on the main
     * thread. It reads getActivity() from the enclosing fragment, so a reply that arrives after the
     * fragment was detached (screen turned or left) only closes the dialog.
     */
    public class ResetPasswordTask extends AsyncTask<Void, Void, String> {

        /**
         * The dialog is built in the constructor from getActivity(), so the task has to be created
         * while the fragment is attached to an activity.
         */
        public ProgressDialog progressDialog;

        public String password = null;
        public String token = null;

        public ResetPasswordTask(String password, String token) {
            this.password = password;
            this.token = token;
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);

        }

        @Override
        public String doInBackground(Void... params) {

            // Runs on a worker thread, and whatever string comes back, including null, is handed
            // unchanged to onPostExecute on the main thread.
            return ApiClient.postJson(getActivity(), password, token);

        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

            if (result != null && getActivity() != null) {

                // The reply is first matched against two fixed message texts. The match is exact,
                // leading space included, so any other text, even one differing by a single
                // character, is parsed as a JSON object.
                if (result.equals(" Oops!!! Something went wrong. Please try again later."))
                    CommonMethods.showErrorAlert(getActivity(), " Oops!!! Something went wrong. Please try again later.");
                else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    Snackbar.make(getActivity()
                            .findViewById(android.R.id.content), "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!",
                            Snackbar.LENGTH_LONG).show();
                } else {
                    JSONObject response = null;
                    try {
                        response = new JSONObject(result);
                        // getBoolean throws JSONException when SUCCESS is missing or not
                        // boolean-like. The catch below only prints it, so the user sees no
                        // message and only the dialog closes.
                        boolean success = response.getBoolean("SUCCESS");
                        if (success) {

                            // The login screen is started before this activity finishes, so the
                            // user lands on ScreenLogin rather than on the previous screen in the
                            // stack.
                            Intent intent = new Intent(getActivity(), ScreenLogin.class);
                            startActivity(intent);
                            getActivity().finish();

                        } else {
                            // Every reply with SUCCESS false shows the same "Invalid OTP" text,
                            // whatever else the reply holds.
                            Snackbar.make(getActivity()
                                            .findViewById(android.R.id.content), "Invalid OTP",
                                    Snackbar.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached after every branch, including a null result and a detached fragment. The
            // catch covers a dismiss that throws when the dialog's window is already gone.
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

            // onPreExecute runs on the main thread before doInBackground. The dialog cannot be
            // cancelled, so it stays up until onPostExecute closes it.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

    }

}
