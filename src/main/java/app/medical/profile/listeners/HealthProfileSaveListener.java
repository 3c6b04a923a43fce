/*
 * Validates and sends the health-profile form. Height, weight and blood group must each be chosen,
 * and they are checked in that order with one alert per tap. A JSON body with the patient slug,
 * height, weight, blood group and donor flag then goes to SaveHealthProfileTask on the thread-pool
 * executor. The seek-bar and picker listeners fill the activity fields read here, and this class
 * writes profileData and saveUrl.
 */
package app.medical.profile.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;

import app.claims.upload.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthProfileSaveListener implements View.OnClickListener {
    public final HealthProfileActivity activity;

    public HealthProfileSaveListener(HealthProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.heightFeetInches.isEmpty()) {
            CommonMethods.showAlertDialog(activity, "", "Please select height");
        } else if (activity.weightValue == 0.0 && activity.weight == 0.0) {
            CommonMethods.showAlertDialog(activity, "", "Please select weight");
        } else if (activity.bloodGroup.isEmpty()) {
            CommonMethods.showAlertDialog(activity, "", "Please select blood group");
        } else {
            activity.profileData = new JSONObject();
            String patientSlug = EcardHelper.getLoginValue(activity, "login", "patient_slug");

            try {
                activity.profileData.put("patient_slug", patientSlug);
                // Sends the raw seek-bar progress string from heightValue. heightFeetInches is
                // only checked for emptiness.
                activity.profileData.put("patient_height", activity.heightValue);
                activity.profileData.put("patient_weight", activity.weightValue);
                activity.profileData.put("blood_group", activity.bloodGroup);
                // The donor flag has no validation step; whatever the activity holds is sent under
                // is_blood_donar.
                activity.profileData.put("is_blood_donar", activity.isBloodDonor);
                activity.saveUrl = "https://api.example:7744//api/hospital-app/profile/medical/bmi/";

                if (CommonMethods.isNetworkConnected(activity)) {
                    activity.new SaveHealthProfileTask(activity, activity.saveUrl, activity.profileData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.showAlertDialog(activity, "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } catch (JSONException e) {
                // A JSON failure is only printed, so the tap ends with no alert and no request.
                e.printStackTrace();
            }
        }

    }
}
