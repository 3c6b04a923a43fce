/*
 * Turns the server reply to the mobile-update request into UI. A successful HTTP status is parsed
 * with Gson into UpdatePhoneResponse. If its SUCCESS flag is set, the OTP activity opens with both
 * numbers; otherwise the server message is shown in an OK dialog. Any other status reads the error
 * body and shows the first field error. Each path first dismisses the loading dialog opened by
 * PhoneClickListener.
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

public class PhoneResponseCallback implements Callback<ResponseBody> {

    public final UpdatePhoneFragment fragment;

    public PhoneResponseCallback(UpdatePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure only closes the loading dialog; no message is shown.
        CommonMethods.dismissSafely(fragment.progressDialog);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        UpdatePhoneResponse updatePhoneResponse;
        if (fragment.progressDialog != null) {
            CommonMethods.dismissSafely(fragment.progressDialog);
        }

        updatePhoneResponse = new UpdatePhoneResponse();
        String body = null;
        // isSuccessful covers 2xx codes; any other status is handled as a field-error reply.
        if (response.isSuccessful()) {

            try {
                body = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Gson gson = new GsonBuilder().serializeNulls().create();
            // If the body could not be read, body is null and Gson returns null. The resulting
            // failure on the SUCCESS read is caught in updatePhoneResponse.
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
                // When both fields carry errors, old_mobile wins, and only the first message of
                // its array is shown. Without error_fields, nothing is shown.
                if (jsonObject != null && jsonObject.has("error_fields")) {
                    JSONObject dataObj = jsonObject.getJSONObject("error_fields");
                    if (dataObj.has("old_mobile")) {
                        JSONArray mobileArray = dataObj.getJSONArray("old_mobile");
                        EcardHelper.showOkDialog(fragment.getActivity(), "", mobileArray.get(0).toString());

                    } else if (dataObj.has("phone")) {
                        JSONArray mobileArray = dataObj.getJSONArray("phone");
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
            if (updatePhoneResponse.SUCCESS) {
                Intent intent = new Intent(fragment.getActivity(), UpdateOTPActivity.class);
                // "from" tells UpdateOTPActivity this is the mobile flow; the extras carry the
                // numbers stored by PhoneClickListener.
                intent.putExtra("from", "updateMobile");
                intent.putExtra("oldMobile", fragment.oldMobile);
                intent.putExtra("newMobile", fragment.newMobile);
                intent.putExtra("message", updatePhoneResponse.message);
                // CLEAR_TOP removes activities above an existing UpdateOTPActivity instead of
                // stacking another.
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
