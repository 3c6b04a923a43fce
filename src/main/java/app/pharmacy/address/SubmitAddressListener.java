/*
 * Validates the add-address form and, when it passes, posts a create-patient request whose reply
 * CreatePatientCallback handles. The checks run in the order name, home address, pin code, and the
 * first one that fails shows its own toast. The JSON body holds full_name, mobile and email as
 * typed. With no network connection a dialog is shown instead of sending.
 */
package app.pharmacy.address;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Pharmacy.Activities.AddAddressActivity;


import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;

import okhttp3.ResponseBody;
public class SubmitAddressListener implements View.OnClickListener {
    public final AddAddressActivity activity;

    public SubmitAddressListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String getName = activity.fullNameEd.getText().toString();
        // With CASE_INSENSITIVE and find(), the name passes if it contains, anywhere, two runs of
        // at least two letters each joined by one space. "john smith" and "Dr John Smith" pass;
        // "John" and "J Smith" fail.
        Pattern pattern = Pattern.compile("(\\b[A-Z]{1}[a-z]+)( )([A-Z]{1}[a-z]+\\b)", Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher matcher = pattern.matcher(getName);
        boolean result = matcher.find();
        if (result) {
            // The address must be longer than 25 characters and the pin code exactly 6, as
            // measured by CommonUtils.textLength, so a 25-character address is rejected.
            if (CommonUtils.textLength(activity.homeAddressEd) > 25) {
                if (CommonUtils.textLength(activity.pinCodeEd) == 6) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("full_name", activity.fullNameEd.getText().toString());
                        jsonObject.put("mobile", activity.mobileNoEd.getText().toString());
                        jsonObject.put("email", activity.emailEd.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (CommonMethods.isNetworkConnected(activity.activity)) {
                        // The loading dialog is kept on the activity so that CreatePatientCallback
                        // can dismiss it when the reply or failure arrives.
                        activity.progressDialog = CommonMethods.showCancelableLoadingDialog(activity.progressDialog, activity.activity, false);
                        activity.apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
                        String url = "https://service.example:7744//api/hospital-app/create_patient/";
                        Call<ResponseBody> call = activity.apiInterface.postAPI(url, jsonObject.toString());
                        call.enqueue(new CreatePatientCallback(activity));
                    } else {
                        CommonMethods.profileCompleteness(activity.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }
                } else {
                    Toast.makeText(activity.activity, "Please enter valid pincode", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.activity, "Please Enter Full Address", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.activity, "Please enter full name", Toast.LENGTH_SHORT).show();
        }
    }
}
