package app.login.listeners;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.ForgotPasswordResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;

import app.claims.upload.EcardHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordCallback implements Callback<okhttp3.ResponseBody> {
    /**
     * Screen that made the request; it serves as the Context for the Intent and the dialog, and
     * supplies progressDialog, activity and pendingMobile.
     */
    public final ForgotPassword password;
    /**
     * OTP request payload, passed on unchanged to the next screen as the string extra
     * "otp_json_object".
     */
    public final JSONObject otpJson;

    public ForgotPasswordCallback(ForgotPassword password, JSONObject otpJson) {
        this.password = password;
        this.otpJson = otpJson;
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        // On a transport failure only the dialog is dismissed; the user gets no message from here.
        CommonMethods.dismissSafely(password.progressDialog);
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        // The keyboard is hidden and the dialog closed before either result is shown, so neither
        // covers the new screen or dialog.
        CommonMethods.hideKeyboard(password.activity);
        if (password.progressDialog != null)
            CommonMethods.dismissSafely(password.progressDialog);
        ForgotPasswordResponse forgotPasswordResponse = new ForgotPasswordResponse();
        String body = null;
        if (response.isSuccessful()) {
            try {
                // If reading fails, body stays null and fromJson returns null. The getSUCCESS
                // call then throws into the catch below, so nothing is shown.
                body = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Gson gson = new GsonBuilder().serializeNulls().create();
            forgotPasswordResponse = gson.fromJson(body, ForgotPasswordResponse.class);
            try {
                if (forgotPasswordResponse.getSUCCESS()) {
                    // Handles the server's reply to a forgot-password request. On an HTTP success
                    // it parses the body with Gson into a ForgotPasswordResponse. If SUCCESS is
                    // set, it opens OTPForgotPassword with the account fields and the OTP JSON as
                    // extras; otherwise it shows the server's message in a dialog. On an HTTP
                    // error it shows the "message" field of the JSON error body. The
                    // ForgotPassword screen supplies the progress dialog, the activity and
                    // pendingMobile.
                    Intent d = new Intent(password, OTPForgotPassword.class);
                    d.putExtra("from", "forgot_password");
                    d.putExtra("policy_grp_seq_id", forgotPasswordResponse.getPolicy_group_seq_id());
                    d.putExtra("server_type", forgotPasswordResponse.getServer_type());
                    d.putExtra("username", forgotPasswordResponse.getUsername());
                    d.putExtra("current_password", forgotPasswordResponse.getCurrent_password());
                    d.putExtra("email", forgotPasswordResponse.getEmail());
                    d.putExtra("mobile", forgotPasswordResponse.getMobile());
                    // Unlike the other extras, the verification type comes from the calling
                    // screen's pendingMobile, not from the response.
                    d.putExtra("verification_type", password.pendingMobile);
                    d.putExtra("otp_json_object", otpJson.toString());
                    // CLEAR_TOP finishes any activities above an existing OTPForgotPassword in the
                    // task instead of stacking a second copy.
                    d.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    password.startActivity(d);
                } else {
                    EcardHelper.showOkDialog(password, "", forgotPasswordResponse.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String responseStr = "";
            CommonMethods.dismissSafely(password.progressDialog);
            try {
                // The error body must be JSON with a "message" key; if the key is missing,
                // getString throws JSONException, which is caught, and no dialog appears.
                responseStr = response.errorBody().string();
                if (responseStr != null) {
                    JSONObject obj = new JSONObject(responseStr);
                    String message = obj.getString("message");
                    EcardHelper.showOkDialog(password.activity, "", message);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
