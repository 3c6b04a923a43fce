/*
 * Shows a nine-month photo grid for the active patient profile. onCreate loads that profile, binds
 * three views per month, and starts ImagesLoadTask with the patient slug if the device is online.
 * When the task's JSON response is parsed, each month it lists swaps its placeholder for a loaded
 * image and has its full photo URL stored in a month field. Tapping a month opens
 * SelectedMonthActivity with the month number and that stored URL. Back goes to HomeScreenActivity
 * with a cleared stack when the screen was launched with the Updated extra set to "true".
 */
package com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.torvenia.dashboard.image.ImageLoadTask;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Model.BBTImages;
import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Model.ImagesDatum;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class BBTActivity extends TPABaseActivity implements View.OnClickListener
{
    public Activity activity;
    /**
     * Compared against the size of the parsed image list, so an empty list skips the per-month
     * loop.
     */
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public PatientModel patientModel;
    public String patientSlug = "";
    public JSONObject requestJson;
    public ImageView monthOneImage, monthTwoImage, monthThreeImage, monthFourImage, monthFiveImage, monthSixImage, monthSevenImage, monthEightImage, monthNineImage;
    /**
     * Each month has a placeholder (noData…), a filled view (withData…) and a clickable container
     * (month…Layout). A successful load hides the first and shows the second.
     */
    public RelativeLayout noDataOne, noDataTwo, noDataThree, noDataFour, noDataFive, noDataSix, noDataSeven, noDataEight, noDataNine,
            withDataOne, withDataTwo, withDataThree, withDataFour, withDataFive, withDataSix, withDataSeven, withDataEight, withDataNine,
            monthOneLayout, monthTwoLayout, monthThreeLayout, monthFourLayout, monthFiveLayout, monthSixLayout, monthSevenLayout, monthEightLayout, monthNineLayout;
    /**
     * The month photo fields stay "" until the response lists that month, and that empty value is
     * still passed on when the month is tapped. updatedFlag is null when the launching Intent has
     * no "Updated" extra.
     */
    public String updatedFlag = "", monthOnePhoto = "", monthTwoPhoto = "", monthThreePhoto = "", monthFourPhoto = "", monthFivePhoto = "", monthSixPhoto = "", monthSevenPhoto = "", monthEightPhoto = "", monthNinePhoto = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_bbt,contentFrame);
        activity = this;
        context  = this;
        titleText.setText("Baby Bump Tracker");
        iconsLayout.setVisibility(View.VISIBLE);
        clearAllText.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        Constants.init(context);
        patientModel = new PatientModel();

        // Limits the load to the active profile; its patient_slug is read further down to build
        // the request.
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();

        try {
            updatedFlag = getIntent().getStringExtra("Updated");
        } catch (Exception e){
            e.printStackTrace();
        }

        noDataOne      = (RelativeLayout) findViewById(R.id.no_data_one);
        withDataOne    = (RelativeLayout) findViewById(R.id.with_data_one);
        noDataTwo      = (RelativeLayout) findViewById(R.id.no_data_two);
        withDataTwo    = (RelativeLayout) findViewById(R.id.with_data_two);
        noDataThree    = (RelativeLayout) findViewById(R.id.no_data_three);
        withDataThree  = (RelativeLayout) findViewById(R.id.with_data_three);
        noDataFour     = (RelativeLayout) findViewById(R.id.no_data_four);
        withDataFour   = (RelativeLayout) findViewById(R.id.with_data_four);
        noDataFive     = (RelativeLayout) findViewById(R.id.no_data_five);
        withDataFive   = (RelativeLayout) findViewById(R.id.with_data_five);
        noDataSix      = (RelativeLayout) findViewById(R.id.no_data_six);
        withDataSix    = (RelativeLayout) findViewById(R.id.with_data_six);
        noDataSeven    = (RelativeLayout) findViewById(R.id.no_data_seven);
        withDataSeven  = (RelativeLayout) findViewById(R.id.with_data_seven);
        noDataEight    = (RelativeLayout) findViewById(R.id.no_data_eight);
        withDataEight  = (RelativeLayout) findViewById(R.id.with_data_eight);
        noDataNine     = (RelativeLayout) findViewById(R.id.no_data_nine);
        withDataNine   = (RelativeLayout) findViewById(R.id.with_data_nine);
        monthOneLayout = (RelativeLayout) findViewById(R.id.rel_month_one);
        // All nine containers share this activity as their listener, and onClick tells them apart
        // by view id.
        monthOneLayout.setOnClickListener(this);
        monthTwoLayout = (RelativeLayout) findViewById(R.id.rel_month_two);
        monthTwoLayout.setOnClickListener(this);
        monthThreeLayout = (RelativeLayout) findViewById(R.id.rel_month_three);
        monthThreeLayout.setOnClickListener(this);
        monthFourLayout = (RelativeLayout) findViewById(R.id.rel_month_four);
        monthFourLayout.setOnClickListener(this);
        monthFiveLayout = (RelativeLayout) findViewById(R.id.rel_month_five);
        monthFiveLayout.setOnClickListener(this);
        monthSixLayout = (RelativeLayout) findViewById(R.id.rel_month_six);
        monthSixLayout.setOnClickListener(this);
        monthSevenLayout = (RelativeLayout) findViewById(R.id.rel_month_seven);
        monthSevenLayout.setOnClickListener(this);
        monthEightLayout = (RelativeLayout) findViewById(R.id.rel_month_eight);
        monthEightLayout.setOnClickListener(this);
        monthNineLayout = (RelativeLayout) findViewById(R.id.rel_month_nine);
        monthNineLayout.setOnClickListener(this);

        monthOneImage   = (ImageView) findViewById(R.id.img_month_one);
        monthTwoImage   = (ImageView) findViewById(R.id.img_month_two);
        monthThreeImage = (ImageView) findViewById(R.id.img_month_three);
        monthFourImage  = (ImageView) findViewById(R.id.img_month_four);
        monthFiveImage  = (ImageView) findViewById(R.id.img_month_five);
        monthSixImage   = (ImageView) findViewById(R.id.img_month_six);
        monthSevenImage = (ImageView) findViewById(R.id.img_month_seven);
        monthEightImage = (ImageView) findViewById(R.id.img_month_eight);
        monthNineImage  = (ImageView) findViewById(R.id.img_month_nine);

        requestJson = new JSONObject();
        try {
            patientSlug = patientModel.patient_slug;
            requestJson.put("patient_slug", patientSlug);
        } catch (Exception e){
            e.printStackTrace();
        }
        // When offline, no request is made and all nine months keep their placeholders.
        if (CommonMethods.isNetworkConnected(activity)) {
            // THREAD_POOL_EXECUTOR runs the task in parallel rather than queuing it behind other
            // AsyncTasks on the default serial executor.
            new ImagesLoadTask(activity, "https://app-server.example:7744//api/hospital-app/get_baby_bump_tracker/images/", requestJson).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(activity,"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_month_one:
                openMonth("1", monthOnePhoto);
                break;
            case R.id.rel_month_two:
                openMonth("2", monthTwoPhoto);
                break;
            case R.id.rel_month_three:
                openMonth("3", monthThreePhoto);
                break;
            case R.id.rel_month_four:
                openMonth("4", monthFourPhoto);
                break;
            case R.id.rel_month_five:
                openMonth("5", monthFivePhoto);
                break;
            case R.id.rel_month_six:
                openMonth("6", monthSixPhoto);
                break;
            case R.id.rel_month_seven:
                openMonth("7", monthSevenPhoto);
                break;
            case R.id.rel_month_eight:
                openMonth("8", monthEightPhoto);
                break;
            case R.id.rel_month_nine:
                openMonth("9", monthNinePhoto);
                break;
        }
    }

    /**
     * The month is passed as a string "1" to "9". The photo is the full URL stored from the
     * response, or "" if that month was not returned.
     */
    public final void openMonth(String month, String photo){
        Intent finish_activity = new Intent(activity, SelectedMonthActivity.class);
        try {
            finish_activity.putExtra("selectedMonthName", month);
            finish_activity.putExtra("selectedMonthImage", photo);
        } catch (Exception e){
            e.printStackTrace();
        }
        startActivity(finish_activity);
    }

    /**
     * As an inner class, it writes the outer activity's month fields and views from onPostExecute,
     * which runs on the UI thread. Its own activity field hides the outer one inside the class.
     */
    public class ImagesLoadTask extends AsyncTask<Void, Void, String>
    {
        public String response = null;
        public Activity activity;
        public String url;
        public JSONObject params;
        public ProgressDialog progressDialog;
        public ImagesLoadTask(Activity activity, String url, JSONObject params){
            this.url        = url;
            this.activity   = activity;
            this.params     = params;
            // Created in the constructor so that onPreExecute can show it straight away on the UI
            // thread.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs off the UI thread. Whatever string the CommonUtils chain returns for the URL
            // and params becomes the result handed to onPostExecute.
            response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), params, activity, url), "");
            return response;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so the grid stays blocked until onPostExecute dismisses the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            BBTImages bbtImages = new BBTImages();
            try {
                // Dismissed before parsing, so the dialog closes even if the response cannot be
                // handled.
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // Only a null or empty response shows the "No Data" toast. Unparsable JSON is caught
            // below and leaves imagesData null, so nothing changes on screen and no toast appears.
            if (result != null && !result.equalsIgnoreCase("")) {

                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                ArrayList<ImagesDatum> imagesData = null;
                try {
                    bbtImages = gson.fromJson(result, BBTImages.class);
                    imagesData = bbtImages.getImagesData();
                } catch (Exception e){
                    e.printStackTrace();
                }

                // An empty or missing list also leaves every placeholder in place, without a
                // toast.
                if (imagesData != null && imagesData.size() != DEFAULT_VALUE) {
                    for (int i = 0; i < imagesData.size(); i++){
                        String month = "";
                        String photo = "";
                        try {
                            // If reading an entry throws, month stays "" and the entry matches no
                            // branch below, so it is skipped. The photo value from the server is
                            // prefixed with the host to form a full URL.
                            month = imagesData.get(i).getMonth();
                            photo = imagesData.get(i).getPhoto();
                            photo = "https://app-server.example:7744/" + photo;
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // Months are compared as text, case-insensitively, so "1" matches but "01"
                        // matches no branch. When the same month appears twice, the later entry
                        // overwrites the stored URL and the image.
                        if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("1")){
                            noDataOne.setVisibility(View.GONE);
                            withDataOne.setVisibility(View.VISIBLE);
                            monthOnePhoto = photo;
                            // Months 1 and 2 clear the old drawable and load through
                            // ImageLoadTask. Months 3 to 9 use CommonUtils.loadImageRequest
                            // instead.
                            monthOneImage.setImageDrawable(null);
                            new ImageLoadTask(monthOneImage).execute(new String[]{photo});
                        } else if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("2")){
                            monthTwoPhoto = photo;
                            noDataTwo.setVisibility(View.GONE);
                            withDataTwo.setVisibility(View.VISIBLE);
                            monthTwoImage.setImageDrawable(null);
                            new ImageLoadTask(monthTwoImage).execute(new String[]{photo});
                        } else if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("3")){
                            monthThreePhoto = photo;
                            noDataThree.setVisibility(View.GONE);
                            withDataThree.setVisibility(View.VISIBLE);
                            // Passes the month's own bundled drawable in both resource slots of
                            // the request.
                            CommonUtils.loadImageRequest(monthThreeImage, null, photo, R.drawable.baby_third_month, R.drawable.baby_third_month).into(monthThreeImage, null);
                        } else if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("4")){
                            monthFourPhoto = photo;
                            noDataFour.setVisibility(View.GONE);
                            withDataFour.setVisibility(View.VISIBLE);
                            CommonUtils.loadImageRequest(monthFourImage, null, photo, R.drawable.baby_fourth, R.drawable.baby_fourth).into(monthFourImage, null);
                        } else if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("5")){
                            monthFivePhoto = photo;
                            noDataFive.setVisibility(View.GONE);
                            withDataFive.setVisibility(View.VISIBLE);
                            CommonUtils.loadImageRequest(monthFiveImage, null, photo, R.drawable.baby_fifth, R.drawable.baby_fifth).into(monthFiveImage, null);
                        } else if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("6")){
                            monthSixPhoto = photo;
                            noDataSix.setVisibility(View.GONE);
                            withDataSix.setVisibility(View.VISIBLE);
                            CommonUtils.loadImageRequest(monthSixImage, null, photo, R.drawable.baby_sixth, R.drawable.baby_sixth).into(monthSixImage, null);
                        } else if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("7")){
                            monthSevenPhoto = photo;
                            noDataSeven.setVisibility(View.GONE);
                            withDataSeven.setVisibility(View.VISIBLE);
                            CommonUtils.loadImageRequest(monthSevenImage, null, photo, R.drawable.baby_seventh, R.drawable.baby_seventh).into(monthSevenImage, null);
                        } else if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("8")){
                            monthEightPhoto = photo;
                            noDataEight.setVisibility(View.GONE);
                            withDataEight.setVisibility(View.VISIBLE);
                            CommonUtils.loadImageRequest(monthEightImage, null, photo, R.drawable.baby_eigth, R.drawable.baby_eigth).into(monthEightImage, null);
                        } else if (month != null && !month.equalsIgnoreCase("") && month.equalsIgnoreCase("9")){
                            monthNinePhoto = photo;
                            noDataNine.setVisibility(View.GONE);
                            withDataNine.setVisibility(View.VISIBLE);
                            CommonUtils.loadImageRequest(monthNineImage, null, photo, R.drawable.baby_ninth, R.drawable.baby_ninth).into(monthNineImage, null);
                        }
                    }
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }
            try {
                // Guarded by isShowing, because the dialog is normally dismissed already near the
                // top of this method.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Only a value of "true" (in any case) takes the home route. A null or empty flag, or any
        // other value, falls back to normal back handling.
        if (updatedFlag != null && !updatedFlag.equalsIgnoreCase("") && updatedFlag.equalsIgnoreCase("true")){
            Intent finish_activity = new Intent(activity, HomeScreenActivity.class);
            // Clears the existing back stack so that HomeScreenActivity is the screen that
            // remains.
            finish_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(finish_activity);
        } else {
            super.onBackPressed();
        }
    }
}
