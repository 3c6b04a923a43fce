/*
 * Handles the submit tap on the email-update screen. It reads both email fields into the fragment
 * and rejects identical addresses with a toast. It then checks both addresses with the shared
 * validator, posts a JSON change request and hands the reply to EmailResponseCallback. The
 * fragment's oldEmail and newEmail are set here and read later by that callback when it builds the
 * OTP screen intent, so they are stored before the call is queued.
 */
package app.account.update;

import android.view.View;

import app.core.validation.InputValidator;
import app.network.ApiClient;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class EmailClickListener implements View.OnClickListener {
    public final UpdateEmailFragment fragment;

    public EmailClickListener(UpdateEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // Stored on the fragment rather than in locals because EmailResponseCallback forwards
            // these values to the OTP screen once the reply arrives.
            fragment.oldEmail = fragment.oldEmailField.getText().toString().trim();
            fragment.newEmail = fragment.newEmailField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment.oldEmail.equalsIgnoreCase(fragment.newEmail)) {
            AppUtils.showActivityToastWithLength(fragment.getActivity(), "Old Email ID and New Email ID can not be same", Boolean.FALSE);

        } else if (InputValidator.isValidEmail(fragment.getActivity(), fragment.oldEmail) && InputValidator.isValidEmail(fragment.getActivity(), fragment.newEmail)) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("update_type", "email");
                // The payload re-reads and trims the fields instead of using the stored copies;
                // both give the same text unless the fields change in between.
                jsonObject.put("old_email", fragment.oldEmailField.getText().toString().trim());
                jsonObject.put("email", fragment.newEmailField.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When offline, no dialog is opened and nothing is queued; the user only sees the
            // connection notice.
            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                // The dialog stays open until EmailResponseCallback dismisses it on a reply or a
                // failure.
                fragment.progressDialog = CommonMethods.showCancelableLoadingDialog(fragment.progressDialog, fragment.getActivity(), Boolean.FALSE);
                fragment.apiService = ApiClient.createDefaultClient().create(APIInterface.class);
                String postAPI = "https://portal.example:7744//api/hospital-app/trouble_login/";
                Call<ResponseBody> call = fragment.apiService.postAPI(postAPI, jsonObject.toString());
                call.enqueue(new EmailResponseCallback(fragment));
            } else {
                CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

            }
        }
    }
}
