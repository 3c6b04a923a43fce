/*
 * Shows the patient's medical profile. It fetches the details for the logged-in patient's slug on
 * a background task, parses the reply with Gson into medicalResponse, and shows or hides each
 * reading's row depending on whether that value is present. onViewCreated binds the views and
 * click listeners before the first fetch, because onPostExecute writes directly into those views.
 * The parsed medicalResponse is shared with the listeners in this package, which read it on click
 * to open edit screens with the current values. When every reading is empty, a prompt layout
 * replaces the main layout.
 */
package app.medical;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.profile.Medical.Activities.HealthProfileActivity;
import com.peltezo.vidalhealth.Common.profile.Medical.model.MedicalGetResponse;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

public class MedicalProfileFragment extends Fragment {
    public View bloodPressureView, bloodSugarView, cholesterolView, bloodGroupView, heightView;
    public LatoRegularText weightText, heightText, systolicText, diastolicText, bloodSugarText, cholesterolText, bloodGroupText;
    public RobotoMedium bloodPressureTitle;
    public JSONObject patientSlugJson;
    /**
     * heightFeetInches holds the last height string built by showHeightInFeet, such as 5'10, and
     * starts empty.
     */
    public String medicalDetailsUrl, heightFeetInches = "";
    public View rootView;
    public LinearLayout visibilityLayout, mainLayout;
    public RelativeLayout weightLayout, heightLayout, bloodGroupLayout, cholesterolLayout, bloodSugarLayout, systolicLayout, diastolicLayout;
    public PatientModel patientModel;
    /**
     * Replaced by each successful fetch. The click listeners read whatever object is here at the
     * moment of the click.
     */
    public MedicalGetResponse medicalResponse;
    public Button proceedButton;

    public MedicalProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The inflated root is kept so that onViewCreated can look up every child view from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragement_medical_profile, container, false);
        return rootView;
    }
    /**
     * Fetches again on every resume, so returning from one of the edit screens the listeners open
     * shows freshly fetched values.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMedicalDetails();
    }


    /**
     * Builds a request body holding the patient slug and starts MedicalFetchTask when a network is
     * available. The task's onPostExecute does the view updates, so this method returns before any
     * data arrives.
     */
    public void loadMedicalDetails() {
        Constants.init(getActivity());
        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();
        patientSlugJson = new JSONObject();
        medicalDetailsUrl = "https://portal.example:7744//api/hospital-app/get_patient_medical_details/";
        // The slug is read through EcardHelper.getLoginValue with the keys login and patient_slug.
        String patient_slug = EcardHelper.getLoginValue(
                requireActivity(),
                "login",
                "patient_slug"

        );

        try {
            patientSlugJson.put("patient_slug", patient_slug);
            // When offline, only an error alert is shown and no task starts, so the views keep
            // whatever they showed before.
            if (CommonMethods.isNetworkConnected(getActivity())) {
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                new MedicalProfileFragment.MedicalFetchTask(getActivity(), medicalDetailsUrl, patientSlugJson).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.showErrorAlert(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        } catch (JSONException e) {
            // Reached only if putting the slug into the JSON body fails; no request is made in
            // that case.
            e.printStackTrace();
        }
    }

    /**
     * AsyncTask that shows a blocking progress dialog and obtains the reply on a worker thread.
     * Back on the UI thread, it parses the reply into the outer fragment's medicalResponse and
     * updates that fragment's views.
     */
    public class MedicalFetchTask extends AsyncTask<Void, Void, String> {
        public Activity context;
        public String responseBody = null, url;
        public JSONObject requestBody;
        public ProgressDialog progressDialog;


        public MedicalFetchTask(Activity context, String url, JSONObject requestBody) {
            this.context = context;
            this.url = url;
            this.requestBody = requestBody;
            // The dialog is built from the passed activity, so the task must be created with a
            // live activity.
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // The dialog is not cancelable, so the user cannot dismiss it until onPostExecute
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            // The reply comes from CommonUtils.appendJsonAndTranslate, given the request body,
            // activity and url. It is stored in responseBody and also returned so that
            // onPostExecute receives it.
            StringBuilder stringBuilder = CommonUtils.newBuilderWithString("");
            String reply = CommonUtils.appendJsonAndTranslate(stringBuilder, requestBody, context, url);
            responseBody = CommonUtils.concatTwoStrings(reply, "");
            return responseBody;
        }

        @Override
        public void onPostExecute(String responseBody) {
            // The dialog is dismissed first so that it closes even when the parsing or view
            // updates below throw.
            super.onPostExecute(responseBody);
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // A null or empty reply skips parsing entirely, leaving medicalResponse and all
                // views as they were.
                if (responseBody != null && !responseBody.equalsIgnoreCase("")) {
                    try {
                        Gson gson = null;
                        try {
                            gson = new GsonBuilder()
                                    .serializeNulls()
                                    .create();
                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                        }
                        // From this point the listeners see the newly parsed response, even if a
                        // later step in this block throws.
                        medicalResponse = gson.fromJson(responseBody, MedicalGetResponse.class);
                        String computedBs = medicalResponse.getBlood_sugar().getBs();
                        String cholesterol = medicalResponse.getCholesterol().getTotal_cholesterol();
                        double height = medicalResponse.getObesity().getPatient_height();
                        double weight = medicalResponse.getObesity().getPatient_weight();
                        String patient_blood_group = medicalResponse.getBlood_group();
                        String risk_percentage = String.valueOf(medicalResponse.getObesity().getRisk_percentage());
                        String bp = medicalResponse.getBlood_pressure().getBp();

                        // if medical data empty show add patient medical info and assign visiblity linear layout to visible else visiblity gone and show layout
                        if (bp.isEmpty() && computedBs.isEmpty() && cholesterol.isEmpty() && height == (0.0) && weight == (0.0) && patient_blood_group.isEmpty()) {
                            String bp_type = medicalResponse.getBlood_pressure().getBp();

                            // Reached only when all six values are empty or zero: bp, blood sugar,
                            // cholesterol and blood group are empty strings, and height and weight
                            // are 0.0. The prompt layout then replaces the data layout.
                            visibilityLayout.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.GONE);

                        } else {

                            // show data visible layout


                            String finalBpData = medicalResponse.getBlood_pressure().getBp();

                            // At least one value is present. The data layout is shown, and each
                            // row below is shown or hidden on its own, so a single missing reading
                            // hides only its own row.
                            visibilityLayout.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);




                            if (!finalBpData.isEmpty()) {
                                try {
                                    bloodPressureView.setVisibility(View.VISIBLE);
                                    bloodPressureTitle.setVisibility(View.VISIBLE);
                                    systolicLayout.setVisibility(View.VISIBLE);
                                    diastolicLayout.setVisibility(View.VISIBLE);

                                    // A value such as 120/80 splits into 120 and 80, which are
                                    // shown as 120 Hg and 80 Hg.
                                    String[] bpData = finalBpData.split("/");
                                    String systolic = bpData[0];
                                    String diastolic = bpData[1];

                                    systolicText.setText(systolic.concat(" Hg"));
                                    diastolicText.setText(diastolic.concat(" Hg"));

                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            } else {
                                // An empty bp hides the title, bloodPressureView and both pressure
                                // rows together.
                                bloodPressureView.setVisibility(View.GONE);
                                bloodPressureTitle.setVisibility(View.GONE);
                                systolicLayout.setVisibility(View.GONE);
                                diastolicLayout.setVisibility(View.GONE);
                            }

                            if (height != 0.0) {
                                heightLayout.setVisibility(View.VISIBLE);
                                heightView.setVisibility(View.VISIBLE);
                                // The height is cast to an int before conversion, so 70.9 is
                                // treated as 70.
                                showHeightInFeet(MedicalProfileFragment.this, (int) height);
                            } else {
                                heightLayout.setVisibility(View.GONE);
                                heightView.setVisibility(View.GONE);
                            }
                            if (weight != 0.0) {
                                weightLayout.setVisibility(View.VISIBLE);
                                // String.valueOf on a double keeps the decimal, so 72.0 shows as
                                // 72.0 kg. The weight row has no separate view to toggle.
                                String weightInKg = String.valueOf(weight);
                                String temp1 = weightInKg.concat(" kg");
                                weightText.setText(temp1);
                            } else {
                                weightLayout.setVisibility(View.GONE);
                            }
                            if (!patient_blood_group.isEmpty()) {
                                bloodGroupLayout.setVisibility(View.VISIBLE);
                                bloodGroupView.setVisibility(View.VISIBLE);
                                bloodGroupText.setText(patient_blood_group);

                            } else {
                                bloodGroupLayout.setVisibility(View.GONE);
                                bloodGroupView.setVisibility(View.GONE);
                            }

                            //  Cholesterol Profile

                            if (!(medicalResponse.getCholesterol().getTotal_cholesterol().isEmpty())) {

                                String cholesterolProfile = medicalResponse.getCholesterol().getTotal_cholesterol();
                                // A non-empty total cholesterol shows its row with the text as
                                // returned; an empty one hides both its layout and its view.
                                cholesterolLayout.setVisibility(View.VISIBLE);
                                cholesterolView.setVisibility(View.VISIBLE);
                                cholesterolText.setText(medicalResponse.getCholesterol().getTotal_cholesterol());


                            } else {
                                String cholesterolProfile = medicalResponse.getCholesterol().getTotal_cholesterol();
                                cholesterolLayout.setVisibility(View.GONE);
                                cholesterolView.setVisibility(View.GONE);

                            }

                            //BloodSugar Profile
                            if (!(medicalResponse.getBlood_sugar().getBs().isEmpty())) {

                                String bloodSugarProfile = medicalResponse.getBlood_sugar().getBs();

                                // Blood sugar follows the same rule: a non-empty reading is shown
                                // as returned, and an empty one hides its layout and view.
                                bloodSugarLayout.setVisibility(View.VISIBLE);
                                bloodSugarView.setVisibility(View.VISIBLE);
                                bloodSugarText.setText(medicalResponse.getBlood_sugar().getBs());


                            } else {
                                String bloodSugarProfile = medicalResponse.getBlood_sugar().getBs();
                                bloodSugarLayout.setVisibility(View.GONE);
                                bloodSugarView.setVisibility(View.GONE);

                            }


                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating views is printed and stops the
                        // updates at that point; rows not yet reached keep their previous state.
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A second guarded dismiss in case the dialog is still showing after the updates.
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Treats height as a total number of inches and formats it as feet'inches. For 70, feet is 70
     * / 12 = 5 and inches is 70 % 12 = 10, giving 5'10, which is stored in heightFeetInches,
     * printed to standard output and shown in heightText.
     */
    public static void showHeightInFeet(MedicalProfileFragment fragment, int height) {
        int feet = height / 12;
        int inches = height % 12;
        System.out.println(feet + " feet and " + inches + " inches");
        fragment.heightFeetInches = String.valueOf(feet);
        fragment.heightFeetInches = fragment.heightFeetInches.concat("'").concat(String.valueOf(inches));
        fragment.heightText.setText(fragment.heightFeetInches);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binds every view that onPostExecute and the listeners use before calling
        // loadMedicalDetails, so a fetch started here finds its target views already set.
        super.onViewCreated(view, savedInstanceState);
        mainLayout = rootView.findViewById(R.id.lnrMain);
        visibilityLayout = rootView.findViewById(R.id.lnrVisiblity);
        weightText = rootView.findViewById(R.id.et_txt_weight);
        heightText = rootView.findViewById(R.id.et_txt_height);
        bloodGroupText = rootView.findViewById(R.id.et_txt_blood_group);
        cholesterolText = rootView.findViewById(R.id.et_txt_cholesterol);
        bloodSugarText = rootView.findViewById(R.id.et_txt_bloodsugar);
        systolicText = rootView.findViewById(R.id.et_txt_systolic);
        diastolicText = rootView.findViewById(R.id.et_txt_diastoic);
        proceedButton = rootView.findViewById(R.id.btn_proceed);

        weightLayout = rootView.findViewById(R.id.relWeight);
        heightLayout = rootView.findViewById(R.id.relHeight);
        cholesterolLayout = rootView.findViewById(R.id.relCholesterol);
        bloodGroupLayout = rootView.findViewById(R.id.relBloodGroup);
        bloodSugarLayout = rootView.findViewById(R.id.relBloodSugar);
        diastolicLayout = rootView.findViewById(R.id.relDiastoic);
        systolicLayout = rootView.findViewById(R.id.relSystolic);

        bloodPressureTitle = rootView.findViewById(R.id.tvBloodPressureTitle);

        heightView = rootView.findViewById(R.id.heightView);
        bloodGroupView = rootView.findViewById(R.id.bloodGroupView);
        cholesterolView = rootView.findViewById(R.id.cholesterolView);
        bloodSugarView = rootView.findViewById(R.id.bloodSugarView);
        bloodPressureView = rootView.findViewById(R.id.bloodPressureView);

        // An empty response object is set first so that listeners have an object to read before
        // any fetch completes.
        medicalResponse = new MedicalGetResponse();

        //Initialize urls and api call tasks
        loadMedicalDetails();

        // The weight, height and blood group fields all open the health profile screen;
        // cholesterol, blood sugar and the two pressure fields each open their own screen.
        weightText.setOnClickListener(new WeightFieldClickListener(this));

        heightText.setOnClickListener(new HeightFieldClickListener(this));

        bloodGroupText.setOnClickListener(new BloodGroupFieldClickListener(this));

        cholesterolText.setOnClickListener(new CholesterolClickListener(this));

        bloodSugarText.setOnClickListener(new BloodSugarClickListener(this));

        systolicText.setOnClickListener(new SystolicClickListener(this));


        diastolicText.setOnClickListener(new DiastolicClickListener(this));

        // Proceed chooses the next screen from the answered flags in medicalResponse.
        proceedButton.setOnClickListener(new ProceedClickListener(this));
    }

    // Function to navigate the user to the health profile activity.
    public static void openHealthProfile(MedicalProfileFragment medicalProfileFragment) {
        // Passes the blood group, plus height and weight as the doubles held in the response's
        // obesity section, read at the moment of the click.
        Intent intent = new Intent(medicalProfileFragment.requireContext(), HealthProfileActivity.class);
        intent.putExtra("blood_group", medicalProfileFragment.medicalResponse.getBlood_group());
        intent.putExtra("height", medicalProfileFragment.medicalResponse.getObesity().getPatient_height());
        intent.putExtra("weight", medicalProfileFragment.medicalResponse.getObesity().getPatient_weight());
        medicalProfileFragment.startActivity(intent);
    }
}
