/*
 * Handles the tap that asks to change a registered mobile number. It reads both numbers from the
 * activity's fields and rejects bad input with a toast. Otherwise it builds a JSON body and, when
 * a network is present, posts it asynchronously, with TroubleUpdatePhoneCallback handling the
 * reply. The activity's progressDialog, apiInterface, oldMobile and newMobile fields are written
 * here.
 */
package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;

import app.network.ApiClient;
import app.util.AppUtils;

import org.json.JSONObject;

import retrofit2.Call;

/** Validates the existing and new mobile numbers and posts the mobile update request. */
public class MobileUpdateClickListener implements View.OnClickListener {
    public final NewTroubleLoginActivity activity;

    public MobileUpdateClickListener(NewTroubleLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both start as empty strings, so if reading the fields throws, the checks below still run
        // and reject the input.
        String oldPhone = "";
        String newPhone = "";

        try {
            oldPhone = activity.oldMobileField.getText().toString().trim();

            newPhone = activity.newMobileField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // an empty number counts as invalid
        int oldFirstDigit =
                oldPhone.isEmpty() ? -1 : Character.getNumericValue(oldPhone.charAt(0));

        int newFirstDigit =
                newPhone.isEmpty() ? -1 : Character.getNumericValue(newPhone.charAt(0));

        // The checks run in order and only the first failure is reported. A number passes only if
        // its first digit is 6 to 9, e.g. "9876543210" passes and "5123456789" fails.
        if (oldFirstDigit < 6) {
            AppUtils.showActivityToastWithLength(
                    activity.activity,
                    "Please enter valid Existing Mobile Number",
                    false);
        } else if (newFirstDigit < 6) {
            AppUtils.showActivityToastWithLength(
                    activity.activity, "Please enter valid New Mobile Number", false);
        } else if (oldPhone.equalsIgnoreCase(newPhone)) {
            AppUtils.showActivityToastWithLength(
                    activity.activity,
                    "Existing Mobile Number and New Mobile Number can not be same",
                    false);
        } else {
            CommonMethods.hideKeyboard(activity.activity);

            JSONObject jsonObject = new JSONObject();

            try {
                // The fields are read again and the values stored on the activity, so the
                // submitted numbers remain available after this call. The body keys are
                // update_type set to "mobile", old_mobile and phone.
                activity.oldMobile = activity.oldMobileField.getText().toString().trim();

                activity.newMobile = activity.newMobileField.getText().toString().trim();

                jsonObject.put("update_type", "mobile");

                jsonObject.put("old_mobile", activity.oldMobile);

                jsonObject.put("phone", activity.newMobile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (CommonMethods.isNetworkConnected(activity.activity)) {
                // The returned dialog replaces activity.progressDialog, so the activity holds the
                // dialog shown for this request.
                activity.progressDialog =
                        CommonMethods.showCancelableLoadingDialog(
                                activity.progressDialog, activity.activity, false);

                // A new client and API interface are built on each tap and kept on the activity.
                activity.apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);

                Call<okhttp3.ResponseBody> apiResponseCall =
                        activity.apiInterface.postAPI(
                                "https://portal.example:7744//api/hospital-app/new_flow_trouble_login/",
                                jsonObject.toString());

                // enqueue returns at once, and the reply arrives later on
                // TroubleUpdatePhoneCallback, which is given the activity.
                apiResponseCall.enqueue(new TroubleUpdatePhoneCallback(activity));
            } else {
                CommonMethods.profileCompleteness(
                        activity.activity,
                        "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
