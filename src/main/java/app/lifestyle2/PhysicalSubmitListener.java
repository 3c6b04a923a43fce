/*
 * Validates and sends the physical-activity answer. With no answer it shows an alert. Otherwise it
 * builds a fresh JSON body from the stored login slug plus the yes/no string, records the save URL
 * on the activity, and starts the activity's save task when the device is online.
 */
package app.lifestyle2;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;

import app.claims.upload.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalSubmitListener implements View.OnClickListener {

    public final PhysicalActivity activity;

    public PhysicalSubmitListener(PhysicalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty string means unanswered. The field must already hold a non-null string, because
        // isEmpty is called on it directly.
        if (activity.physicalActivityAnswer.isEmpty()) {
            CommonMethods.showAlertDialog(activity, "", "Please select your physical activity");
        } else {
            activity.requestBody = new JSONObject();
            // Unlike the alcohol save, this body carries no gender, only the slug and the answer.
            String patientSlug = EcardHelper.getPreference(activity, "login", "patient_slug");



            try {
                activity.requestBody.put("patient_slug", patientSlug);
                // physical_activity: "yes" or "no"
                activity.requestBody.put("physical_activity", activity.physicalActivityAnswer);
                activity.saveUrl ="https://api.example:7744//api/hospital-app/profile/lifestyle/physical_activity/";
                String requestLog = "callPhysicalActivity: " + activity.requestBody;

                if (CommonMethods.isNetworkConnected(activity)) {
                    // PhysicalSaveTask is an inner class of PhysicalActivity, so it needs the
                    // activity as its enclosing instance.
                    activity.new PhysicalSaveTask(activity, activity.saveUrl, activity.requestBody).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    CommonMethods.showAlertDialog(activity,
                            "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }

            } catch (JSONException e) {
                // A JSONException lands here before the network check, so neither the save task
                // nor the offline alert runs.
                e.printStackTrace();
            }
        }
    }
}
