/*
 * Handles the cholesterol save button. With a non-zero level, it builds a JSON body of the
 * logged-in patient's slug and the level and sets saveUrl to the cholesterol endpoint. It runs
 * SaveCholesterolTask on the thread-pool executor when a network is connected, and otherwise shows
 * an alert.
 */
package app.medical.profile.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.CholesterolActivity;

import app.claims.upload.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CholesterolSaveListener implements View.OnClickListener {
    public final CholesterolActivity activity;

    public CholesterolSaveListener(CholesterolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // cholesterol stays 0 until the ruler is moved.
        if (activity.cholesterol == 0) {
            CommonMethods.showAlertDialog(activity, "", "Please select cholesterol level");
        } else {
            activity.profileData = new JSONObject();
            String patientSlug = EcardHelper.getLoginValue(activity, "login", "patient_slug");
            try {
                activity.profileData.put("patient_slug", patientSlug);
                // The level is stored as total_cholesterol, the only reading this screen sends.
                activity.profileData.put("total_cholesterol", activity.cholesterol);
                activity.saveUrl = "https://api.example:7744//api/hospital-app/profile/medical/cholesterol/";

                if (CommonMethods.isNetworkConnected(activity)) {
                    // executeOnExecutor with THREAD_POOL_EXECUTOR lets the upload run alongside
                    // other AsyncTasks rather than waiting behind them on the default serial
                    // executor.
                    activity.new SaveCholesterolTask(activity, activity.saveUrl, activity.profileData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.showAlertDialog(activity, "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } catch (JSONException e) {
                // A JSON failure is only printed, so the user sees no alert and no request is
                // made.
                e.printStackTrace();
            }
        }
    }
}
