/*
 * Handles the server's reply to the e-mail change request. On HTTP success the body is parsed into
 * UpdatePhoneResponse. If that reports success, UpdateOTPActivity opens with the old and new
 * e-mail and the server message; otherwise the message is shown in a dialog. On an HTTP error the
 * first error_fields message is shown, and a failed call only closes the loading dialog.
 */
package app.login.listeners;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.UpdatePhoneResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

import app.claims.upload.EcardHelper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Response callback for the e-mail update request */
public class NewTroubleResponseCallback implements Callback<okhttp3.ResponseBody> {
    public final NewTroubleLoginActivity activity;

    public NewTroubleResponseCallback(NewTroubleLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        CommonMethods.hideKeyboard(activity.activity);

        // The loading dialog opened for the request is closed before any result is shown, and a
        // null dialog is skipped.
        if (activity.progressDialog != null) {
            CommonMethods.dismissSafely(activity.progressDialog);
        }

        UpdatePhoneResponse objUpdatePhoneResponse = new UpdatePhoneResponse();

        if (response.isSuccessful()) {
            String json = null;
            try {
                // The body can be read only once. On an IOException, json stays null.
                json = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Gson googleJson = (new GsonBuilder()).serializeNulls().create();

            objUpdatePhoneResponse =
                    googleJson.fromJson(json, UpdatePhoneResponse.class);

            // Any exception in this block, including one from a null parsed object, is printed and
            // swallowed, so no screen or dialog appears.
            try {
                if (objUpdatePhoneResponse.SUCCESS) {
                    Intent intent = new Intent(activity, UpdateOTPActivity.class);
                    intent.putExtra("from", "updateEmail");
                    intent.putExtra("oldEmail", activity.oldTextValue);
                    intent.putExtra("newEmail", activity.newTextValue);
                    intent.putExtra("message", objUpdatePhoneResponse.message);
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an UpdateOTPActivity
                    // that is already in the task, instead of piling a new screen on top of them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    EcardHelper.showOkDialog(activity, "", objUpdatePhoneResponse.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonMethods.dismissSafely(activity.progressDialog);
            JSONObject jObjError = null;
            try {
                // Error bodies are expected as JSON such as {"error_fields": {"old_email":
                // ["msg"]}}. Text that does not parse leaves jObjError null, and nothing is shown.
                String string = response.errorBody().string();

                if (string != null) jObjError = new JSONObject(string);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

            try {
                if (jObjError != null && jObjError.has("error_fields")) {
                    JSONObject errorFields = jObjError.getJSONObject("error_fields");
                    // old_email wins over email when both are present, and only the first message
                    // of its array is shown. Any other error field shows nothing.
                    if (errorFields.has("old_email")) {
                        JSONArray messages = errorFields.getJSONArray("old_email");
                        EcardHelper.showOkDialog(activity.activity, "", messages.get(0).toString());
                    } else if (errorFields.has("email")) {
                        JSONArray messages = errorFields.getJSONArray("email");
                        EcardHelper.showOkDialog(activity.activity, "", messages.get(0).toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        // A network failure only closes the loading dialog, and the user gets no message.
        CommonMethods.dismissSafely(activity.progressDialog);
    }
}
