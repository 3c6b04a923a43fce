/*
 * Turns the server reply to the email-update request into UI. On a successful HTTP status, the
 * body is parsed with Gson into UpdatePhoneResponse. If its SUCCESS flag is set, the OTP activity
 * opens with both addresses; otherwise the server message is shown in an OK dialog. Any other
 * status reads the error body and shows the first field error, if there is one. Every path first
 * dismisses the loading dialog that EmailClickListener opened.
 */
package app.account.update;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.UpdatePhoneResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

import app.claims.upload.EcardHelper;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailResponseCallback implements Callback<ResponseBody> {

    public final UpdateEmailFragment fragment;

    public EmailResponseCallback(UpdateEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure only closes the loading dialog; no message is shown to the user.
        CommonMethods.dismissSafely(fragment.progressDialog);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        UpdatePhoneResponse updatePhoneResponse;
        // The keyboard is hidden here because the email click listener does not hide it before
        // sending.
        CommonMethods.hideKeyboard(fragment.getActivity());
        if (fragment.progressDialog != null) {
            CommonMethods.dismissSafely(fragment.progressDialog);
        }

        updatePhoneResponse = new UpdatePhoneResponse();
        String body = null;
        // isSuccessful covers 2xx codes; any other code goes to the error-body branch.
        if (response.isSuccessful()) {

            try {
                body = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Gson gson = new GsonBuilder().serializeNulls().create();
            // If reading the body failed, body stays null and Gson returns null. The resulting
            // failure on the SUCCESS read is then caught inside updatePhoneResponse.
            updatePhoneResponse = gson.fromJson(body, UpdatePhoneResponse.class);
            updatePhoneResponse(updatePhoneResponse);
        } else {
            CommonMethods.dismissSafely(fragment.progressDialog);
            JSONObject jsonObject = null;
            try {
                String error = response.errorBody().string();
                if (error != null) {
                    jsonObject = new JSONObject(error);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

            try {
                // When both fields carry errors, only old_email is shown, and only the first
                // message in that field's array. An error body without error_fields shows nothing.
                if (jsonObject != null && jsonObject.has("error_fields")) {
                    JSONObject dataObj = jsonObject.getJSONObject("error_fields");
                    if (dataObj.has("old_email")) {
                        JSONArray mobileArray = dataObj.getJSONArray("old_email");
                        EcardHelper.showOkDialog(fragment.getActivity(), "", mobileArray.get(0).toString());

                    } else if (dataObj.has("email")) {
                        JSONArray mobileArray = dataObj.getJSONArray("email");
                        EcardHelper.showOkDialog(fragment.getActivity(), "", mobileArray.get(0).toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void updatePhoneResponse(UpdatePhoneResponse updatePhoneResponse) {
        try {
            // When SUCCESS is false, the server message is shown in a dialog and the screen stays
            // put.
            if (updatePhoneResponse.SUCCESS) {
                Intent intent = new Intent(fragment.getActivity(), UpdateOTPActivity.class);
                // "from" tells UpdateOTPActivity which flow started it; the mobile flow sends
                // "updateMobile" with oldMobile and newMobile keys instead.
                intent.putExtra("from", "updateEmail");
                intent.putExtra("oldEmail", fragment.oldEmail);
                intent.putExtra("newEmail", fragment.newEmail);
                intent.putExtra("message", updatePhoneResponse.message);
                // CLEAR_TOP removes activities above an existing UpdateOTPActivity in the task
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
            } else {
                EcardHelper.showOkDialog(fragment.getActivity(), "", updatePhoneResponse.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
