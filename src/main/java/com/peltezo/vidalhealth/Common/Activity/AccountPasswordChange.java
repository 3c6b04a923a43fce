/*
 * Shows three text fields and a continue button, and sends a password change through the inner
 * PasswordChangeTask. The task posts a JSON body to the given URL with the stored token and copies
 * any session and CSRF cookies from the reply into preferences and the shared cookie store. It
 * then turns the outcome into one string or null. onPostExecute compares that string with two
 * fixed messages for server error and no connection. Any other string is parsed as JSON, and its
 * SUCCESS flag decides between closing the screen with a toast and showing a snackbar. The task's
 * progress dialog is shown in onPreExecute and dismissed at the end of onPostExecute.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.ui.handlers.PasswordChangeClickListener;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPasswordChange extends BaseScreenActivity {

    public String className = this.getClass().getName();

    public EditText currentPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    /**
     * A text view used as the button; its click handling lives in PasswordChangeClickListener,
     * which is given this activity.
     */
    public LatoRegularText continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        currentPasswordField = (EditText) findViewById(R.id.currentPasswordTxt);
        newPasswordField = (EditText) findViewById(R.id.newPasswordTxt);
        confirmPasswordField = (EditText) findViewById(R.id.confirmPasswordTxt);
        continueButton = (LatoRegularText) findViewById(R.id.category_continue_s);

        // The view drops touches that arrive while another window covers it.
        continueButton.setFilterTouchesWhenObscured(true);
        CommonMethods.setToolbarWithTitle(this, "Change Password");
        continueButton.setOnClickListener(new PasswordChangeClickListener(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is the toolbar's up arrow, so the screen closes, and the event still goes
        // on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every result is declared as Object, but each non-null value returned is a String, which
     * onPostExecute relies on when it casts.
     */
    public class PasswordChangeTask extends AsyncTask<Void, Void, Object> {

        public String url = null;
        public String requestBody = null;
        public ProgressDialog progressDialog;

        /**
         * The dialog is built here so that onPreExecute can show it and onPostExecute can dismiss
         * it.
         */
        public PasswordChangeTask(String url, String requestString) {
            this.url = url;
            this.requestBody = requestString;
            progressDialog = new ProgressDialog(AccountPasswordChange.this, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Void... params) {
            BufferedInputStream inputStream = null;
            HttpURLConnection connection = null;
            String urlAlternate = url;
            // Stays 0 if an exception is thrown before getResponseCode returns, and 0 later maps
            // to the no-connection message.
            int statusCode = 0;

            try {
                // Makes sure the URL ends in a slash, so "/change" becomes "/change/". An empty
                // URL throws here, which leaves the status at 0.
                if (!urlAlternate.substring(urlAlternate.length() - 1).equals(
                        "/"))
                    urlAlternate += "/";
                URL urlCall = new URL(urlAlternate);
                connection = (HttpURLConnection) urlCall.openConnection();
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                // A chunk length of 0 asks for the default chunk size, so the body is sent without
                // a Content-Length.
                connection.setChunkedStreamingMode(0);
                // The server expects the stored value in the form "Token <value>".
                connection.setRequestProperty("Authorization", "Token " + AppUtils.getAuthorization());
                connection.setRequestMethod("POST");
                OutputStream os = null;
                os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is written as UTF-8 and flushed before the streams are closed.
                writer.write(requestBody);
                writer.flush();
                writer.close();
                os.close();

                // Reading the header fields sends the request and reads the response headers, so
                // cookies are taken from the reply before the status is checked.
                Map<String, List<String>> headerFields = connection.getHeaderFields();
                List<String> cookiesHeader = headerFields.get("Set-Cookie");

                if (cookiesHeader != null) {
                    // Each cookie's first parsed entry prints as "name=value" and is split on "=",
                    // so "sessionid=abc" gives the name sessionid and the value abc. A cookie with
                    // no value throws on the second nextToken while the status is still 0.
                    for (String cookie : cookiesHeader) {
                        cookiesHeader.toString();
                        StringTokenizer st = new StringTokenizer(HttpCookie.parse(cookie).get(0).toString(), "=");
                        String cookieName = st.nextToken();
                        String cookieValue = st.nextToken();
                        if (cookieName.equals("sessionid")) {
                            {
                                AppUtils.savePreference("SPECIALIST_PREFS_String", cookieValue);
                            }
                        } else {
                            if (cookieName.equals("csrftoken")) {
                                AppUtils.savePreference("SPECIALIST_CSRF_String", cookieValue);
                            }
                        }
                        // A null URI stores the cookie in the shared store without tying it to a
                        // host.
                        Constants.cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }

                }

                connection.connect();
                // getInputStream throws for error statuses such as 400 or 500. Those cases reach
                // the catch with statusCode already set.
                statusCode = connection.getResponseCode();
                inputStream = new BufferedInputStream(connection.getInputStream());
                String response = ApiClient.readStream(inputStream);
                // A 204 with an empty body becomes {"SUCCESS":false,"message":<no data text>}, so
                // onPostExecute still gets JSON to parse.
                if (statusCode == HttpURLConnection.HTTP_NO_CONTENT && (response.isEmpty() || response.equals(""))) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("SUCCESS", false);
                        jsonObject.put("message", App.appContext.getString(R.string.noData));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return  jsonObject.toString();
                }
                return response;
            }
            catch (Exception e) {
                // Falls through to the status code handling below
            }

            // Only reached after an exception. 400, 404, 408 and 503 return the server's error
            // body. 401 and 403 start the logout screen and return null, so onPostExecute only
            // dismisses the dialog.
            if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST || statusCode == HttpURLConnection.HTTP_FORBIDDEN || statusCode == HttpURLConnection.HTTP_NOT_FOUND || statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT || statusCode == HttpURLConnection.HTTP_UNAVAILABLE || statusCode ==
                    HttpURLConnection.HTTP_UNAUTHORIZED) {
                if (statusCode == HttpURLConnection.HTTP_FORBIDDEN ||
                        statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    ApiClient.startLogoutActivity(AccountPasswordChange.this);
                    return null;
                }

                inputStream = new BufferedInputStream(connection.getErrorStream());
                try {
                    return ApiClient.readStream(inputStream);
                } catch (IOException i) {
                    i.printStackTrace();
                    return i.getLocalizedMessage();
                }
            } else if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // A 500 is reported in the background with the URL and body, and the fixed message
                // returned here is matched exactly in onPostExecute.
                new ApiClient.ErrorReporter(AccountPasswordChange.this, urlAlternate, requestBody).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
                return " Oops!!! Something went wrong. Please try again later.";
            } else if (statusCode == 0) {
                return "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
            }

            // Any other status gives an empty string, which fails JSON parsing and is only logged.
            return "";
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);

            if (result != null) {
                // These comparisons must match the texts in doInBackground exactly, including the
                // leading space of the first.
                if (((String) result)
                        .equals(" Oops!!! Something went wrong. Please try again later."))
                    CommonMethods.showErrorAlert(AccountPasswordChange.this, " Oops!!! Something went wrong. Please try again later.");
                else if (((String) result)
                        .equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(AccountPasswordChange.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {


                    JSONObject jsonResponse = null;
                    try {
                        // A missing SUCCESS key or a body that is not JSON is only logged and
                        // leaves the screen open. Any false flag shows the wrong-old-password
                        // snackbar, whatever message the server sent.
                        jsonResponse = new JSONObject((String) result);

                        boolean status = jsonResponse.getBoolean("SUCCESS");
                        if (status) {
                            Toast.makeText(AccountPasswordChange.this, "Password changed successfully.", Toast.LENGTH_LONG).show();
                            AccountPasswordChange.this.finish();
                        } else {

                            Snackbar snackbar = Snackbar
                                    .make(
                                            AccountPasswordChange.this.findViewById(android.R.id.content),
                                            "Old password entered is incorrect.",
                                            Snackbar.LENGTH_LONG);
                            snackbar.show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The dialog is dismissed last, and any failure while dismissing is only logged.
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot dismiss it while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


}
