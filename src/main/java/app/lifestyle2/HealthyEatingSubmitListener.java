/*
 * Validates and submits the eating-habits choices. The fruit and vegetable serving indexes must
 * both be non-zero. A JSON body with the patient slug and both indexes is then stored on the
 * activity together with the save URL, and EatingHabitsSaveTask starts if the device is online.
 * Otherwise a message names the missing choice or the absent connection.
 */
package app.lifestyle2;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

import app.claims.upload.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthyEatingSubmitListener implements View.OnClickListener {

    public final EatingHabitsActivity activity;

    public HealthyEatingSubmitListener(EatingHabitsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // An index of 0 means no serving was chosen. Fruit is checked first, so with neither
        // picked only the fruit prompt appears.
        if (activity.fruitServingIndex == 0) {
            CommonMethods.profileCompleteness(activity, "", "Please select fruit serving");
        } else if (activity.vegServingIndex == 0) {
            CommonMethods.profileCompleteness(activity, "", "Please select vegetable serving");
        } else {
            // The body and URL are kept on the activity fields that EatingHabitsSaveTask receives.
            activity.requestBody = new JSONObject();
            String slug = EcardHelper.getLoginValue(activity, "login", "patient_slug");
            try {
                activity.requestBody.put("patient_slug", slug);
                activity.requestBody.put("fruit", activity.fruitServingIndex);
                activity.requestBody.put("veg", activity.vegServingIndex);
                activity.saveUrl = "https://lifestyle.example:7744//api/hospital-app/profile/lifestyle/healthy_eating/";
                if (CommonMethods.isNetworkConnected(activity)) {
                    // The task runs on the thread-pool executor, so it is not queued behind other
                    // AsyncTasks. A JSONException below skips this launch.
                    activity.new EatingHabitsSaveTask(activity, activity.saveUrl, activity.requestBody).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
