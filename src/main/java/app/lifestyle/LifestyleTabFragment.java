/*
 * Shows the lifestyle summary for the active patient profile. Once the view exists, it loads the
 * active patient, posts that patient's slug on a background task, and fills the eating-habits,
 * stress and depression texts from the parsed reply. The fetch task is an inner class, so it
 * writes straight into this fragment's public fields: response, the two counters and the three
 * text views. It does so on the main thread, in onPostExecute. The text views are bound in
 * onViewCreated before the task is started there, so they exist when the reply arrives. The six
 * arrows and the proceed button each get a listener built with this fragment, so those listeners
 * reach the same fields.
 */
package app.lifestyle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Model.LifeStyleGetResponse;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import app.text.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LifestyleTabFragment extends Fragment {
    public Button proceedButton;
    public String profileUrl;
    /**
     * Built anew in onViewCreated with the single key patient_slug and handed to the fetch task as
     * its body.
     */
    public JSONObject requestBody;
    /**
     * onViewCreated sets this to an empty object. The fetch task replaces it only when the reply
     * parses and has eating, stress and depression parts.
     */
    public LifeStyleGetResponse response;
    public View rootView;
    public LatoRegularText eatingHabitsText,stressText,depressionText;
    /**
     * Both counts start at 0 when the fragment is constructed; the fetch task resets them to 0
     * before adding to them.
     */
    public int stressCount = 0, depressionCount = 0;
    /**
     * Each arrow gets its own click listener, built with this fragment, in onViewCreated.
     */
    public ImageView eatingHabitsArrow,alcoholArrow,physicalArrow,tobaccoArrow,stressArrow,depressionArrow;
    public PatientModel patientModel;

    /**
     * Inflates with attachToRoot false so the fragment manager attaches the view itself. The view
     * is kept in rootView because onViewCreated looks up its children there rather than in its
     * view argument.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_lifestyle, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        proceedButton = rootView.findViewById(R.id.btn_proceed);

        LinearLayout visib=rootView.findViewById(R.id.lnrVisiblity);

        LinearLayout main=rootView.findViewById(R.id.lnrMain);

        eatingHabitsText = (LatoRegularText) rootView.findViewById(R.id.et_txt_eatingHabits);
        stressText = (LatoRegularText) rootView.findViewById(R.id.et_stress);
        depressionText = (LatoRegularText) rootView.findViewById(R.id.et_depression);

        RelativeLayout relativeEating =(RelativeLayout) rootView.findViewById(R.id.relEatingHabits);
        RelativeLayout relativeAlcohol =(RelativeLayout) rootView.findViewById(R.id.relAlcohol);
        RelativeLayout relativePhysical =(RelativeLayout) rootView.findViewById(R.id.relPhysical);
        RelativeLayout relativeTobacco =(RelativeLayout) rootView.findViewById(R.id.relTobacco);
        RelativeLayout relativeStress =(RelativeLayout) rootView.findViewById(R.id.relStress);
        RelativeLayout relativeDepression =(RelativeLayout) rootView.findViewById(R.id.relDepression);
        depressionArrow=(ImageView)rootView.findViewById(R.id.arrowDepression);
        stressArrow=(ImageView)rootView.findViewById(R.id.arrowStress);
        tobaccoArrow=(ImageView)rootView.findViewById(R.id.arrowTobacco);
        physicalArrow=(ImageView)rootView.findViewById(R.id.arrowPhysical);
        alcoholArrow=(ImageView)rootView.findViewById(R.id.arrowAlcohol);
        eatingHabitsArrow=(ImageView)rootView.findViewById(R.id.arrowEatingHabits);
        View alcoholView=(View)rootView.findViewById(R.id.alcoholView);
        View physicalView=(View)rootView.findViewById(R.id.physicalView);
        View tobaccoView=(View)rootView.findViewById(R.id.tobaccoView);
        View stressView=(View)rootView.findViewById(R.id.stressView);
        View depressionView=(View)rootView.findViewById(R.id.depressionView);

        // The active-profile criterion picks which patient load() fills in. Its patient_slug must
        // be loaded before it is put into the request body below.
        Constants.init(getActivity());
        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();
        requestBody = new JSONObject();
        profileUrl= "https://api.example:7744//api/hospital-app/get_profile/lifestyle_details/";

        try {
            // If this put throws, the catch skips both the fetch and the offline alert, but the
            // response reset and listener setup below still run.
            requestBody.put("patient_slug", patientModel.patient_slug);
            if (CommonMethods.isNetworkConnected(getActivity())) {
                // THREAD_POOL_EXECUTOR lets this fetch run in parallel with other AsyncTasks
                // instead of queuing behind them on the default serial executor.
                new LifeStyleFetchTask(getActivity(), profileUrl, requestBody).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // With no network the task never starts, so the three summary texts keep whatever
                // the layout gives them.
                CommonMethods.showAlertDialog(getActivity(),
                        "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onPostExecute is posted to the main thread, which is still running this method, so a
        // successful fetch always overwrites this empty object and never the reverse.
        response = new LifeStyleGetResponse();

        // The listeners are attached even when the fetch did not start, so the arrows work
        // offline.
        eatingHabitsArrow .setOnClickListener(new EatingHabitsClickListener(this));
        alcoholArrow .setOnClickListener(new AlcoholClickListener(this));
        physicalArrow .setOnClickListener(new PhysicalActivityClickListener(this));
        tobaccoArrow .setOnClickListener(new TobaccoClickListener(this));
        stressArrow .setOnClickListener(new StressClickListener(this));
        depressionArrow .setOnClickListener(new DepressionClickListener(this));
        proceedButton .setOnClickListener(new NextSectionClickListener(this));
    }

    /**
     * Raw AsyncTask: doInBackground returns the reply string as an Object and onPostExecute casts
     * it back. The dialog is created in the constructor so that onPreExecute can show it before
     * the background work begins.
     */
    public class LifeStyleFetchTask extends AsyncTask {

        public String result = null;
        public Activity activity;
        public String url;
        public JSONObject body;
        public ProgressDialog progressDialog;

        public LifeStyleFetchTask(Activity activity, String url, JSONObject body) {
            this.activity = activity;
            this.url = url;
            this.body = body;
            // Built on the calling thread with the activity passed in as context, since a dialog
            // needs an activity window to attach to.
            progressDialog = new ProgressDialog(activity,R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Runs off the main thread. The reply text is whatever CommonUtils produces from an
            // empty builder, the body and the url. A null or empty result is treated as no data.
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), body, activity, url),"");
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String RESPONSE = (String) o;
            super.onPostExecute(RESPONSE);
            try {
                // The dialog is dismissed first, so it closes even when parsing below fails and
                // returns early.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty reply skips all parsing, leaving the texts, the counters and
            // response untouched.
            if (RESPONSE != null && !RESPONSE.equalsIgnoreCase("")) {
                Gson g = null;
                try {
                    g = new GsonBuilder().serializeNulls().create();

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                LifeStyleGetResponse parsed;
                try {
                    // A malformed reply throws JsonParseException, which ends the callback before
                    // the counters are reset, so the earlier texts stay.
                    parsed = g.fromJson(RESPONSE, LifeStyleGetResponse.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                // All three parts are dereferenced below, so a reply missing any of them is
                // dropped whole and response keeps its earlier value.
                if (parsed == null || parsed.getHealthy_eating() == null || parsed.getStress() == null || parsed.getDepression() == null) {
                    return;
                }
                response = parsed;
                // Zeroed only after validation, so a rejected reply never clears the counts from
                // an earlier good one.
                stressCount = 0;
                depressionCount = 0;

                if(response.getHealthy_eating().getAnswered())
                {
                    // Eating habits is all-or-nothing: the answered flag yields 2/2 or 0/2, never
                    // a partial count.
                    eatingHabitsText.setText("2/2 are answered");
                }
                else
                {
                    eatingHabitsText.setText("0/2 are answered");
                }

                // counts the answered questions up to the first empty one
                if(!response.getStress().getQuestion1().isEmpty())
                {
                    if (!response.getStress().getQuestion2().isEmpty())
                    {
                        if(!response.getStress().getQuestion3().isEmpty())
                        {
                            if(!response.getStress().getQuestion4().isEmpty())
                            {
                                if(!response.getStress().getQuestion5().isEmpty())
                                {
                                    stressCount++;
                                }
                                stressCount++;
                            }
                            stressCount++;
                        }
                        stressCount++;
                    }
                    stressCount++;
                }
                // Example: questions 1, 2 and 4 filled but 3 empty stops the nesting at question
                // 3, giving stressCount 2 and "2/5 are answered". All five filled gives 5. Each
                // question string must be non-null, because only the stress part itself is checked
                // above.
                stressText.setText(String.valueOf(stressCount).concat("/").concat("5").concat(" are answered"));

                // Same prefix count as stress. Each question string here must also be non-null,
                // because only the depression part itself was checked.
                if(!response.getDepression().getQuestion1().isEmpty())
                {
                    if (!response.getDepression().getQuestion2().isEmpty())
                    {
                        if(!response.getDepression().getQuestion3().isEmpty())
                        {
                            if(!response.getDepression().getQuestion4().isEmpty())
                            {
                                if(!response.getDepression().getQuestion5().isEmpty())
                                {
                                    depressionCount++;
                                }
                                depressionCount++;
                            }
                            depressionCount++;
                        }
                        depressionCount++;
                    }
                    depressionCount++;
                }
                // The denominator is fixed at 5 whatever the reply holds.
                depressionText.setText(String.valueOf(depressionCount).concat("/").concat("5").concat(" are answered"));

            }

            try {
                // Guarded by isShowing because the dialog was normally dismissed at the top of
                // this callback. The early returns above skip this block.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the main thread before doInBackground. setCancelable(false) stops the back key
         * from closing the loading dialog, so only onPostExecute closes it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
