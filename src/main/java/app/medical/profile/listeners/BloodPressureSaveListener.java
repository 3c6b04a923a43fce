/*
 * Handles the blood-pressure save button. It checks that both readings were picked, builds a JSON
 * body from the logged-in patient's slug and the two values, and starts SaveBloodPressureTask when
 * a network is available. The picker listeners fill systolicValue and diastolicValue beforehand.
 * This class only reads them and writes profileData and saveUrl on the activity.
 */
package app.medical.profile.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.BloodPressureActivity;

import app.claims.upload.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodPressureSaveListener implements View.OnClickListener {
    public final BloodPressureActivity activity;

    public BloodPressureSaveListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A value of 0 is treated as not yet picked. Systolic is checked before diastolic, so at
        // most one alert shows per tap.
        if (activity.systolicValue == 0) {
            CommonMethods.showAlertDialog(activity, "", "Please select systolic level");
        } else if (activity.diastolicValue == 0) {
            CommonMethods.showAlertDialog(activity, "", "Please select diastolic level");
        } else {
            // A fresh object is built on each tap, so fields from an earlier attempt don't carry
            // over.
            activity.profileData = new JSONObject();
            String patientSlug = EcardHelper.getLoginValue(activity, "login", "patient_slug");
            try {
                activity.profileData.put("patient_slug", patientSlug);
                activity.profileData.put("systolic_bp", activity.systolicValue);
                activity.profileData.put("diastolic_bp", activity.diastolicValue);
                activity.saveUrl = "https://api.example:7744//api/hospital-app/profile/medical/bp/";

                if (CommonMethods.isNetworkConnected(activity)) {
                    activity.new SaveBloodPressureTask(activity, activity.saveUrl, activity.profileData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.showAlertDialog(activity, "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
