/*
 * Handles the submit tap on the mobile-update screen. It reads both numbers and checks that each
 * starts with a digit of 6 or more and that the two differ. It then stores them on the fragment,
 * posts a JSON change request and lets PhoneResponseCallback handle the reply. The fields are read
 * into locals for validation and again into fragment.oldMobile and fragment.newMobile just before
 * the request, because the callback reads those fields when it opens the OTP screen.
 */
package app.account.update;

import android.view.View;

import app.network.ApiClient;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class PhoneClickListener implements View.OnClickListener {
    public final UpdatePhoneFragment fragment;

    public PhoneClickListener(UpdatePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String existMobile = "", newMobile = "";
        try {
            existMobile = fragment.oldMobileField.getText().toString().trim();
            newMobile = fragment.newMobileField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // charAt(0) needs a non-empty string; PhoneTextWatcher enables the button only when each
        // field holds exactly ten characters.
        char eMobile = existMobile.charAt(0);
        char nMobile = newMobile.charAt(0);
        // getNumericValue gives a digit's value and -1 for a character with no numeric value. So a
        // leading '9' yields 9 and passes, while a leading '5' yields 5 and is rejected.
        int mobileExistingNumber = Character.getNumericValue(eMobile);
        int mobileNewNumber = Character.getNumericValue(nMobile);
        // The check order decides the message. For example, an existing number "5123456789" fails
        // here even if the new number is also invalid.
        if (mobileExistingNumber < 6) {
            AppUtils.showActivityToastWithLength(fragment.getActivity(), "Please enter valid Existing Mobile Number", Boolean.FALSE);
        } else if (mobileNewNumber < 6) {
            AppUtils.showActivityToastWithLength(fragment.getActivity(), "Please enter valid New Mobile Number", Boolean.FALSE);
        } else if (existMobile.equalsIgnoreCase(newMobile)) {
            AppUtils.showActivityToastWithLength(fragment.getActivity(), "Existing Mobile Number and New Mobile Number can not be same", Boolean.FALSE);
        } else {
            int initialValue = UpdatePhoneFragment.initialValue;
            // The keyboard is hidden before sending, so PhoneResponseCallback does not hide it
            // again.
            CommonMethods.hideKeyboard(fragment.getActivity());

            JSONObject jsonObject = new JSONObject();
            try {
                fragment.oldMobile = fragment.oldMobileField.getText().toString().trim();
                fragment.newMobile = fragment.newMobileField.getText().toString().trim();
                jsonObject.put("update_type", "mobile");
                jsonObject.put("old_mobile", fragment.oldMobile);
                jsonObject.put("phone", fragment.newMobile);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // When offline, no dialog is opened and nothing is queued; only the connection notice
            // appears.
            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                // The loading dialog stays until PhoneResponseCallback dismisses it on a reply or
                // a failure.
                fragment.progressDialog = CommonMethods.showCancelableLoadingDialog(fragment.progressDialog, fragment.getActivity(), Boolean.FALSE);
                fragment.apiService = ApiClient.createDefaultClient().create(APIInterface.class);
                String postAPI = "https://portal.example:7744//api/hospital-app/trouble_login/";
                Call<ResponseBody> call = fragment.apiService.postAPI(postAPI, jsonObject.toString());
                call.enqueue(new PhoneResponseCallback(fragment));
            } else {
                CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

            }
        }
    }
}
