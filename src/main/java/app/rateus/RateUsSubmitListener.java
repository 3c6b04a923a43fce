/*
 * Builds and sends the rating submission when submit is tapped. It gathers the rating, the two
 * free-text answers, the selected improvement tags and the transaction number from the activity,
 * then adds device and app details. It posts the JSON as a string through a token client and hands
 * the reply to RateUsSubmitCallback. With no network it shows a no-connection dialog and sends
 * nothing.
 */
package app.rateus;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;

import app.network.ApiClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class RateUsSubmitListener implements View.OnClickListener {

    private final RateUsActivity activity;

    public RateUsSubmitListener(RateUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The object is filled field by field inside one try. If a put throws, the fields added so
        // far are still sent, because the network step runs after the catch.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("patient_slug", activity.patientSlug);
            jsonObject.put("rating_type", "service");
            jsonObject.put("rating_name", activity.serviceName);
            // given_rating is the float stored by RateUsRatingChangeListener, for example 4.0 for
            // four stars.
            jsonObject.put("given_rating", activity.rating);
            // The likeEditText text goes out as feedback and the moreEditText text as reason.
            jsonObject.put("feedback", activity.likeEditText.getText().toString());
            jsonObject.put("reason", activity.moreEditText.getText().toString());
            jsonObject.put("remarks", "");

            // The sub-name is history only for the claims and cashless services, compared ignoring
            // case. It is empty for every other service.
            if (activity.serviceName.equalsIgnoreCase("claims") || activity.serviceName.equalsIgnoreCase("cashless")) {
                jsonObject.put("rating_sub_name", "history");
            } else {
                jsonObject.put("rating_sub_name", "");
            }

            // The list's toString gives bracketed, comma-separated text, and each comma becomes a
            // pipe. Example: [Speed, Support] becomes [Speed| Support], keeping the brackets and
            // the space after each separator, while an empty list gives [].
            String concatenatedString = activity.likeTags.toString();
            String improvementAreas = concatenatedString.replaceAll("\\,", "|");
            System.out.println("arrrrrrall " + activity.likeTags + "  sss " + improvementAreas);
            jsonObject.put("area_of_improvement", improvementAreas);
            jsonObject.put("transaction_details", activity.claimNumber);
            jsonObject.put("device_type", "Android");
            jsonObject.put("device_manufacturer", Build.MANUFACTURER);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("device_os_name", "" + CommonMethods.getDeviceInfo());
            jsonObject.put("device_os_version", "" + Build.VERSION.SDK_INT);
            jsonObject.put("app_name", "" + Constants.appName);

            try {
                PackageInfo pinfo = null;
                // If the package info is missing, the exception is caught here. app_version is
                // then left out, and the other fields remain.
                pinfo = App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), 0);
                jsonObject.put("app_version", ""+pinfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            int verCode = 0;
            try {
                // A second package lookup supplies versionCode. It is sent as a string under
                // app_build_number and is left out if the lookup fails.
                int versionCode = App.appContext.getPackageManager()
                        .getPackageInfo(App.appContext.getPackageName(), 0).versionCode;
                verCode = versionCode;
                jsonObject.put("app_build_number", ""+verCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonMethods.isNetworkConnected(activity.activity)) {
            // The API interface is rebuilt on every tap and stored on the activity, replacing any
            // earlier one.
            activity.apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            Call<ResponseBody> call = activity.apiInterface.postAPI("https://api.example:7744//api/hospital-app/rating/app_internal_rating/", jsonObject.toString());
            System.out.println("serviccee params " + jsonObject.toString());
            // enqueue returns at once, so nothing here waits for the reply.
            call.enqueue(new RateUsSubmitCallback(activity));
        } else {
            CommonMethods.profileCompleteness(activity.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
