/*
 * Handles the agree button. It copies the sign-up fields from the hosting ScreenRegistation's
 * params map into a JSON body. When the device is online, it starts the fragment's RegisterTask
 * with that body; otherwise it shows a no-connection message.
 */
package app.registration.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.ScreenRegistation;
import com.peltezo.vidalhealth.Common.CommonMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterClickListener implements View.OnClickListener {

    public final TermsFragment fragment;

    public RegisterClickListener(TermsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each read casts getActivity() to ScreenRegistation, so the fragment must be hosted
            // there; a key missing from params yields null, which JSONObject.put treats as
            // removing the field.
            jsonObject.put("full_name", ((ScreenRegistation) fragment.getActivity()).params.get("full_name"));
            jsonObject.put("password", ((ScreenRegistation) fragment.getActivity()).params.get("password"));
            jsonObject.put("mobile", ((ScreenRegistation) fragment.getActivity()).params.get("mobile"));
            jsonObject.put("email", ((ScreenRegistation) fragment.getActivity()).params.get("email"));
            jsonObject.put("otp", ((ScreenRegistation) fragment.getActivity()).params.get("otp"));
            jsonObject.put("terms_and_conditions", "true");
        } catch (JSONException e1) {
            // A failure here is only logged, and the request is still sent with whichever fields
            // were added.
            e1.printStackTrace();
        }
        // RegisterTask is an inner class, so it is created through the fragment instance;
        // THREAD_POOL_EXECUTOR lets it run in parallel instead of queueing on AsyncTask's serial
        // executor.
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            //Register API Calling
            fragment.new RegisterTask(fragment.getActivity(), "https://portal.example:7744//api/hospital-app/register/v1/", jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
