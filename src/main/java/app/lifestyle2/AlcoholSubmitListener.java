/*
 * Validates and sends the alcohol answer. With no option chosen it shows an alert. Otherwise it
 * builds a fresh JSON body from the stored login slug and gender plus the chosen index, records
 * the save URL on the activity, and starts the activity's save task if the device is online.
 */
package app.lifestyle2;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;

import app.claims.upload.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AlcoholSubmitListener implements View.OnClickListener {
    public final AlcoholActivity activity;

    public AlcoholSubmitListener(AlcoholActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 0 is the only value treated as unanswered, while AlcoholRadioListener sets 1 to 3.
        if (activity.checkedIndex == 0) {
            CommonMethods.showAlertDialog(activity, "", "Please select your alcohol usage");
        } else {
            activity.requestBody = new JSONObject();
            // Slug and gender come from the "login" preferences, not from the active patient
            // profile that the lifestyle fragment loads.
            String patientSlug = EcardHelper.getPreference(activity, "login", "patient_slug");


            String gender = EcardHelper.getPreference(activity, "login", "gender");


            try {
                activity.requestBody.put("patient_slug", patientSlug);
                // alcohol: 1 none, 2 medium, 3 high
                activity.requestBody.put("alcohol", activity.checkedIndex);
                activity.requestBody.put("gender", gender);
                activity. saveUrl ="https://api.example:7744//api/hospital-app/profile/lifestyle/alcohol/";
                String requestLog = "callAlcoholUse: " + activity.requestBody;
                if (CommonMethods.isNetworkConnected(activity)) {
                    // AlcoholSaveTask is an inner class of AlcoholActivity, so it needs the
                    // activity as its enclosing instance.
                    activity.new AlcoholSaveTask(activity,activity. saveUrl, activity.requestBody).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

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
