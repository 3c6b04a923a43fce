/*
 * Shows a rating screen for a service named in the launching intent and collects improvement tags
 * and free text. onCreate reads the intent extras, posts the service name to fetch improvement
 * tags through ImprovementsResponseCallback, binds the views with the follow-up sections and
 * thank-you text hidden and submit disabled, wires the back, submit and rating listeners, and
 * loads the active patient profile. populateImproveTags turns improvementTags into tappable chips
 * in the flow layout, and showThankYouAndFinish closes the screen with a toast. The listener
 * classes are handed this activity, whose public fields hold the view and tag state.
 */
package com.peltezo.vidalhealth.Common.profile.RateUs;

import app.util.AppUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.rateus.ImprovementsResponseCallback;
import app.rateus.RateUsBackListener;
import app.rateus.RateUsRatingChangeListener;
import app.rateus.RateUsReasonToggleListener;
import app.rateus.RateUsSubmitListener;
import app.network.ApiClient;

import androidx.appcompat.app.AppCompatActivity;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class RateUsActivity extends AppCompatActivity {
    public Activity activity;
    public Context context;
    public ImageView backButton;
    public Button submitButton;
    public RatingBar ratingBar;
    public float rating;
    public TextView thankYouText;
    public TextView experienceText;
    public CardView moreCardView, likeCardView;
    public LinearLayout improveLayout;
    public RelativeLayout tellUsLayout;
    public FlowLayout improveFlowLayout;
    public EditTextLatoRegular moreEditText;
    public EditTextLatoRegular likeEditText;
    public ArrayList<String> improvementTags = new ArrayList<>();
    public ArrayList<String> likeTags = new ArrayList<>();
    public static final int NO_RESULT =0;
    public String title="";
    public String serviceName="";
    public String claimNumber = "";
    public String patientSlug;
    public PatientModel patientModel;
    public APIInterface apiInterface;

    /**
     * Takes the activity as an argument instead of using this, and clears the flow layout first so
     * a repeated call replaces the chips instead of appending a second set.
     */
    public static void populateImproveTags(RateUsActivity activity) {
        System.out.println("arratttl "+activity.improvementTags);
        activity.improveFlowLayout.removeAllViews();
        for (int i = 0; i < activity.improvementTags.size(); i++) {
            // A one-element array gives each chip its own mutable selected flag, starting false,
            // which the toggle listener receives by reference.
            final boolean[] isSelected = {false};
            // Inflated with a null root, so the view has no layout params and FlowLayout gives it
            // default FlowLayoutParams with 1 pixel gaps when it is added.
            View frameView = activity.getLayoutInflater().inflate(R.layout.flow_tv, null);
            TextView tvText = (TextView) frameView.findViewById(R.id.tvText);
            tvText.setText(activity.improvementTags.get(i));
            tvText.setBackgroundResource(R.drawable.dark_grey_rate_corner_box);
            tvText.setTextColor(Color.parseColor("#357C5A"));
            // The tag holds this chip's index into improvementTags.
            tvText.setTag(i);
            activity.improveFlowLayout.addView(frameView);
            tvText.setOnClickListener(
                    new RateUsReasonToggleListener(activity,
                            tvText, isSelected));
        }
    }

    /**
     * Shows a custom toast near the top of the screen, then hands result code 404 with an empty
     * intent back to the starting activity and finishes.
     */
    public void showThankYouAndFinish(){

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.toastTextView);
        ImageView img = (ImageView) layout.findViewById(R.id.toastImageView);
        text.setText("Thank you for your valuable review");
        img.setImageResource(R.drawable.new_tick_mark);
        // Built with the application context instead of this activity, which finishes right after
        // the toast is shown.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, 40);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

        Intent intent = new Intent();
        setResult(404, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        this.activity = this;
        this.context = this;

        try {
            // getStringExtra returns null for a missing extra, so these fields can end up null,
            // replacing their empty defaults.
            this.title = getIntent().getStringExtra("title");
            serviceName = getIntent().getStringExtra("serviceName");
            claimNumber = getIntent().getStringExtra("claim_number");
            System.out.println("serviccee " + serviceName + "  cc " + claimNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("aarrr 11ccc "+serviceName+"  nn  "+title);

        // The request body names the service; org.json's put removes the key when the value is
        // null, so a missing serviceName sends an empty object.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("rating_service_name", serviceName);
            System.out.println("reewqqq eee "+serviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When offline, only an alert is shown and no tag request is made; the rest of the setup
        // below still runs.
        if (CommonMethods.isNetworkConnected(activity)) {

            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);

            apiInterface.postAPI(
                            "https://service.example:7744//api/hospital-app/rating/area_of_improvement/",
                            jsonBody.toString()
                    ).enqueue(new ImprovementsResponseCallback(this));
        } else {
            CommonMethods.showAlertDialog(this.activity,
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        this.backButton = findViewById(R.id.imgBack);
        this.submitButton = findViewById(R.id.btn_submit_rate);
        final TextView tvTitleOfFlowLay = findViewById(R.id.tvTitleflow);

        improveFlowLayout = findViewById(R.id.flowImprove_lay);
        thankYouText = findViewById(R.id.txt_thank);
        // The thank-you text, tell-us section and improvement section start hidden, and submit
        // starts disabled; nothing in this method shows or enables them.
        thankYouText.setVisibility(View.GONE);
        experienceText = findViewById(R.id.txt_exprience);

        ratingBar = findViewById(R.id.rating);

        moreEditText = findViewById(R.id.ed_more);
        likeEditText = findViewById(R.id.ed_like);

        tellUsLayout = findViewById(R.id.tellus_lay);
        tellUsLayout.setVisibility(View.GONE);

        improveLayout = findViewById(R.id.improve_lay);
        improveLayout.setVisibility(View.GONE);

        moreCardView = findViewById(R.id.more_cardView);
        likeCardView = findViewById(R.id.like_cardView);
        this.submitButton.setEnabled(false);

        experienceText.setText(this.title);

        // Back presses, submit clicks and rating changes are each handled by a separate listener
        // object built around this activity.
        this.backButton.setOnClickListener(new RateUsBackListener(this));
        this.submitButton.setOnClickListener(new RateUsSubmitListener(this));

        this.ratingBar.setOnRatingBarChangeListener(new RateUsRatingChangeListener(this));

        Constants.setupActivity(activity);

        // Loads the patient record matching the active-profile criteria; the slug and name below
        // are read from it only after load returns.
        this.patientModel = new PatientModel();
        this.patientModel.addCriteria(this.patientModel.CRITERIA_ACTIVE_PROFILE);
        this.patientModel.load();

        Context value = App.appContext;
        AppUtils.getAuthorization();
        this.patientSlug = this.patientModel.patient_slug;

        String full_name = this.patientModel.full_name;
        String firstname = null, lastname = null;

        if (full_name != null) {
            if (full_name.contains(" ")) {
                // Trims and collapses whitespace runs, so "aa  bb cc" becomes "aa bb cc", giving
                // first name aa and last name bb; words after the second are dropped.
                full_name = full_name.trim().replaceAll("\\s+", " ");
                firstname = full_name.split(" ")[0];
                // a name with only surrounding spaces has no second word
                lastname = full_name.contains(" ") ? full_name.split(" ")[1] : null;
            } else {
                // With no space, the untrimmed full_name becomes the first name and lastname stays
                // null.
                firstname = this.patientModel.full_name;
            }
        }

        String bday = this.patientModel.dob;
    }
}
