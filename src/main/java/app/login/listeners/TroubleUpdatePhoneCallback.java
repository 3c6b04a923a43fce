/*
 * Handles the reply to a phone-number update request from the trouble-login screen. A successful
 * HTTP response is parsed with Gson into UpdatePhoneResponse. If its SUCCESS flag is set, the user
 * moves to UpdateOTPActivity with the old and new numbers and the server message; otherwise that
 * message is shown in a dialog. An error response is read as JSON, and the first message under
 * error_fields for old_mobile, or else phone, is shown. The activity's progress dialog is
 * dismissed on failure and, when set, on any response.
 */
package app.login.listeners;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.UpdatePhoneResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.claims.upload.EcardHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TroubleUpdatePhoneCallback implements Callback<okhttp3.ResponseBody> {
    public final NewTroubleLoginActivity activity;

    public TroubleUpdatePhoneCallback(NewTroubleLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable throwable) {
        // A network failure only closes the loading dialog and shows no message.
        CommonMethods.dismissSafely(activity.progressDialog);
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        if (activity.progressDialog != null) {
            CommonMethods.dismissSafely(activity.progressDialog);
        }

            UpdatePhoneResponse updatePhoneResponse = new UpdatePhoneResponse();
            if (response.isSuccessful()) {
                String body = null;
               try {
                   body = response.body().string();
               }catch (IOException e){
                   e.printStackTrace();
               }
                Gson gson = new GsonBuilder().serializeNulls().create();
                updatePhoneResponse = gson.fromJson(body,UpdatePhoneResponse.class);

                try {
                   if(updatePhoneResponse.SUCCESS){
                       // With FLAG_ACTIVITY_CLEAR_TOP, if UpdateOTPActivity is already in the
                       // task, the activities above it are closed and that copy receives this
                       // intent.
                       Intent intent = new Intent(activity, UpdateOTPActivity.class);
                       intent.putExtra("from", "updateMobile");
                       intent.putExtra("oldMobile", activity.oldMobile);
                       intent.putExtra("newMobile", activity.newMobile);
                       intent.putExtra("message", updatePhoneResponse.message);
                       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       activity.startActivity(intent);
                   }else{
                       EcardHelper.showOkDialog(activity.activity, "", updatePhoneResponse.message);
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                CommonMethods.dismissSafely(activity.progressDialog);
                JSONObject jsonObject = null;
                try {
                    // The error body is read once as text. An unreadable body or invalid JSON
                    // leaves jsonObject null, so no message is shown.
                    String string = response.errorBody().string();
                    if(string!=null){
                        jsonObject = new JSONObject(string);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try{
                    if (jsonObject != null && jsonObject.has("error_fields")) {
                        JSONObject errorObject = jsonObject.getJSONObject("error_fields");
                        // old_mobile is checked before phone, so when both are present only the
                        // old-number error appears. Only the first array entry is shown:
                        // {"error_fields":{"phone":["Invalid number"]}} shows "Invalid number".
                        if (errorObject.has("old_mobile")) {
                            JSONArray jsonArray = errorObject.getJSONArray("old_mobile");
                            EcardHelper.showOkDialog(activity.activity, "", jsonArray.get(0).toString());
                        } else if (errorObject.has("phone")) {
                            JSONArray jsonArray = errorObject.getJSONArray("phone");
                            EcardHelper.showOkDialog(activity.activity, "", jsonArray.get(0).toString());
                        }
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }
