/*
 * Starts pin code validation from PharmacyHomeActivity. When the entered pin code is longer than
 * five characters, it clears the activity's address list, puts the code into a JSON body under
 * pincode and posts it, with PinCodeValidateCallback handling the reply. Without a network
 * connection a dialog is shown instead, and a shorter entry only gets a toast.
 */
package app.pharmacy.address;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Pharmacy.Activities.PharmacyHomeActivity;


import org.json.JSONObject;

import retrofit2.Call;

import okhttp3.ResponseBody;
public class PinCodeCheckListener implements View.OnClickListener {
    public final PharmacyHomeActivity activity;

    public PinCodeCheckListener(PharmacyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the length is checked: "56000" is rejected, while "560001" goes through, as would
        // longer or non-digit text.
        if (activity.pinCodeText.getText().toString().length() > 5) {
            activity.addresses.clear();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pincode", activity.pinCodeText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CommonMethods.isNetworkConnected(activity.activity)) {
                // The loading dialog is stored on the activity so that PinCodeValidateCallback can
                // dismiss it when the call ends.
                activity.progressDialog = CommonMethods.showCancelableLoadingDialog(activity.progressDialog, activity.activity, false);
                activity.apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
                String url = "https://service.example:7744//api/hospital-app/v2/patient/pin_code_validation/";
                Call<ResponseBody> call = activity.apiInterface.postAPI(url, jsonObject.toString());
                call.enqueue(new PinCodeValidateCallback(activity));
            } else {
                CommonMethods.profileCompleteness(activity.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }

        } else {
            Toast.makeText(activity.activity, "Please Enter PinCode", Toast.LENGTH_SHORT).show();
        }
    }
}
