/*
 * Retrofit callback for the first-time password change request sent by
 * ChangePasswordSubmitListener. onResponse hides the keyboard and closes the progress dialog that
 * the submit listener stored on the activity. A 2xx body is parsed as JSON: SUCCESS true opens the
 * success popup, and false shows the message in an Alert dialog. A non-2xx reply takes its message
 * from the error body instead. onFailure logs the throwable and closes the dialog. Read or parse
 * errors are only printed, so the user sees no dialog in those cases.
 */
package app.login.listeners;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.ChagePassword;

import java.io.IOException;
import java.io.PrintStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@code Callback} for {@link ChagePassword}.
 * Handles the {@code first_time_change_password_tpa} REST response: success
 * shows the success popup, otherwise the server's message is shown in an alert dialog.
 */
public class ChangePasswordCallback implements Callback<okhttp3.ResponseBody> {

    private final ChagePassword activity;

    public ChangePasswordCallback(ChagePassword activity) {
        this.activity = activity;
    }

    // Handle response from the API
    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> responseObj) {
        // The keyboard and the progress dialog are cleared before the body is inspected, so
        // neither stays up after a reply arrives.
        CommonMethods.hideKeyboard(activity.activity);
        if (activity.progressDialog != null)
            CommonMethods.dismissSafely(activity.progressDialog);
        // Check if the response is successful
        if (responseObj.isSuccessful()) {
            String body = null;
            try {
                // An OkHttp body can be read only once, so its text is kept in a local string
                // before parsing.
                body = responseObj.body().string();
                try {
                    JSONObject response = new JSONObject(String.valueOf(body));
                    // If the SUCCESS key is missing or not a boolean, getBoolean throws
                    // JSONException, which is caught below, so neither the popup nor the alert is
                    // shown.
                    if (response.getBoolean("SUCCESS")) {
                        activity.showSuccessPopup();
                    } else if (!response.getBoolean("SUCCESS")) {
                        String message = response.getString("message");
                        EcardHelper.showOkDialog(activity, "Alert", message);
                        System.out.println("rrresspponnseeee error message " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            CommonMethods.dismissSafely(activity.progressDialog);
            String errorResponse = null;
            try {
                // Non-2xx replies carry their JSON in errorBody, not body. A missing message key
                // or unparsable text ends in the catch with no dialog.
                errorResponse = responseObj.errorBody().string();
                JSONObject errorObj = null;
                if (errorResponse != null) {
                    errorObj = new JSONObject(errorResponse);
                    String message = errorObj.getString("message");
                    EcardHelper.showOkDialog(activity.activity, "", message);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Handle failure response
    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable throwable) {
        PrintStream out = System.out;
        // On a network or conversion failure, the throwable is logged to standard output with a
        // fixed prefix and only the progress dialog is closed. No message is shown to the user.
        CommonUtils.logThrowableMessage(throwable, CommonUtils.newBuilderWithString("ttttt "), out);
        CommonMethods.dismissSafely(activity.progressDialog);
    }
}
