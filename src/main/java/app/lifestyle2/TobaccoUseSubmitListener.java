/*
 * Submits the tobacco-usage answer. When the activity's selectedAnswer is non-empty, a JSON body
 * with the patient slug and that answer is stored on the activity along with the save URL.
 * SubmitTobaccoUseTask then runs on the thread pool if the device is online; otherwise a prompt or
 * a no-connection message is shown.
 */
package app.lifestyle2;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;

import app.claims.upload.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TobaccoUseSubmitListener implements View.OnClickListener {

    public final TobaccoUseActivity activity;

    public TobaccoUseSubmitListener(TobaccoUseActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // selectedAnswer must be non-null here. An empty string means no radio choice has been
        // made; TobaccoSmokingChangeListener sets it to "yes" or "no".
        if (activity.selectedAnswer.isEmpty()) {
            CommonMethods.profileCompleteness(activity, "", "Please select your tobacco usage");
        } else {
            // The body and URL are kept on the activity fields that SubmitTobaccoUseTask receives.
            activity.requestBody = new JSONObject();
            String slug = EcardHelper.getLoginValue(activity, "login", "patient_slug");
            try {
                activity.requestBody.put("patient_slug", slug);
                activity.requestBody.put("tobacco_usage", activity.selectedAnswer);
                activity.saveUrl = "https://lifestyle.example:7744//api/hospital-app/profile/lifestyle/tobacco_usage/";
                if (CommonMethods.isNetworkConnected(activity)) {
                    activity.new SubmitTobaccoUseTask(activity, activity.saveUrl, activity.requestBody).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
