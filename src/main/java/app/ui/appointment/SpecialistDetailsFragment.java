/*
 * Shows one specialist's profile. onCreateView reads the specialist JSON saved as the
 * doctor_details_arr activity value into a SpecialistApiModel and a practices array, then fills
 * the name, photo and text rows from them. It also looks up the specialist's hospital branch
 * through the local database helper and hides each row whose value is missing. Tapping the
 * practices row runs BranchesClickListener, which switches the parent DoctorProfileFragment to tab
 * index 1.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.ApiModel.SpecialistApiModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.LocalDbHelper;
import app.text.CommonUtils;

public class SpecialistDetailsFragment extends Fragment {
    public String tag = this.getClass().getName();
    /**
     * Database helper from Constants.getDbHelper; it is set in onCreateView and used for the
     * specialist and branch lookups.
     */
    public LocalDbHelper apiClient;
    public LinearLayout branchesBlock;
    public TextView branchesValue;

    public LinearLayout qualificationBlock;
    public TextView qualificationValue;

    public LinearLayout specialisationBlock;
    public TextView specialisationValue;

    public LinearLayout languagesBlock;
    public TextView languagesValue;

    public LinearLayout practicesBlock;
    public TextView practicesValue;

    public View rootView;
    public SpecialistApiModel specialist;
    /**
     * Starts empty, so a missing or unreadable practices_in key leaves the practices row hidden
     * rather than failing on null.
     */
    public JSONArray practicesArray = new JSONArray();

    public SpecialistDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_specialist_details, container, false);
        // Touch events are discarded while another visible window obscures this view.
        rootView.setFilterTouchesWhenObscured(true);
        // The activity's static location layout is hidden here; a failure is only logged, so the
        // view is still built.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        apiClient = Constants.getDbHelper(this.getActivity());
        String specialistJson = CommonMethods.getActivityValue(this.getActivity(), "doctor_details_arr");
        this.specialist = new SpecialistApiModel();
        // Without a valid string the parse is skipped, and the model keeps whatever values its
        // constructor gives.
        if (CommonMethods.isValidString(specialistJson)) {
            try {
                JSONObject doctorJsonObj = new JSONObject(specialistJson);
                // Each key is copied only when present; an absent key leaves its model field
                // unchanged.
                if (doctorJsonObj.has("specialist_name")) {
                    this.specialist.specialist_name = doctorJsonObj.optString("specialist_name");
                }
                if (doctorJsonObj.has("practices_in")) {
                    try {
                        // getJSONArray throws if practices_in holds something other than an array,
                        // such as a plain string. The catch resets it to an empty array, which
                        // keeps the practices row hidden.
                        this.practicesArray = doctorJsonObj.getJSONArray("practices_in");
                    } catch (JSONException e) {
                        this.practicesArray = new JSONArray();
                        e.printStackTrace();
                    }
                }
                String x = "===" + this.practicesArray + "==";
                if (doctorJsonObj.has("specialist_slug")) {
                    this.specialist.specialist_slug = doctorJsonObj.optString("specialist_slug");
                }
                if (doctorJsonObj.has("qualifications")) {
                    this.specialist.qualifications = doctorJsonObj.optString("qualifications");
                }
                if (doctorJsonObj.has("specialist_type")) {
                    this.specialist.specialist_type = doctorJsonObj.optString("specialist_type");
                }
                if (doctorJsonObj.has("specialist_description")) {
                    this.specialist.specialist_description = doctorJsonObj.optString("specialist_description");
                }
                if (doctorJsonObj.has("areas_of_specialization")) {
                    this.specialist.areas_of_specialization = doctorJsonObj.optString("areas_of_specialization");
                }
                if (doctorJsonObj.has("languages")) {
                    this.specialist.languages = doctorJsonObj.optString("languages");
                }
                if (doctorJsonObj.has("specialist_photo")) {
                    this.specialist.specialist_photo = doctorJsonObj.optString("specialist_photo");
                }
            } catch (JSONException e) {
                CommonUtils.logJsonException("sp_det", e);
            }
        }
        TextView nameView = rootView.findViewById(R.id.specialist_name_tv);
        nameView.setText(this.specialist.specialist_name);
        TextView qualificationView = rootView.findViewById(R.id.specialist_qualification_tv);
        ImageView photoView = rootView.findViewById(R.id.specialist_pic);
        // An image is loaded only when the photo path is a valid string, from a fixed host joined
        // with that path; otherwise the image view is left as inflated.
        if (CommonMethods.isValidString(this.specialist.specialist_photo)) {
            CommonUtils.createImageRequest("https://portal.example:7744/" + this.specialist.specialist_photo, R.drawable.avatar_doc).into(photoView);
        }
        ImageView messageView = rootView.findViewById(R.id.message_iv);
        ImageView backButton = rootView.findViewById(R.id.backbtn_iv);
        branchesValue = rootView.findViewById(R.id.branches_value_tv);
        qualificationValue = rootView.findViewById(R.id.qualification_value_tv);
        specialisationValue = rootView.findViewById(R.id.specialisation_value_tv);
        languagesValue = rootView.findViewById(R.id.languages_value_tv);
        practicesValue = rootView.findViewById(R.id.practices_value_tv);

        branchesBlock = rootView.findViewById(R.id.branches_block_ly);
        qualificationBlock = rootView.findViewById(R.id.qualification_block_ly);
        specialisationBlock = rootView.findViewById(R.id.specialisation_block_ly);
        languagesBlock = rootView.findViewById(R.id.languages_block_ly);
        practicesBlock = rootView.findViewById(R.id.practices_block_ly);

        // The qualification, specialisation and languages rows each follow the same rule: show the
        // block with its text when the value is a valid string, otherwise collapse it with GONE.
        if (CommonMethods.isValidString(this.specialist.qualifications)) {
            qualificationValue.setText(this.specialist.qualifications);
            qualificationBlock.setVisibility(View.VISIBLE);
        } else {
            qualificationBlock.setVisibility(View.GONE);
        }

        if (CommonMethods.isValidString(this.specialist.areas_of_specialization)) {
            specialisationValue.setText(this.specialist.areas_of_specialization);
            specialisationBlock.setVisibility(View.VISIBLE);
        } else {
            specialisationBlock.setVisibility(View.GONE);
        }
        if (CommonMethods.isValidString(this.specialist.languages)) {
            languagesValue.setText(this.specialist.languages);
            languagesBlock.setVisibility(View.VISIBLE);
        } else {
            languagesBlock.setVisibility(View.GONE);
        }
        // The branch row needs two lookups: the specialist by slug, then its hospital branch by
        // the specialist's branch slug. A null from either one leaves the row hidden.
        SpecialistModel sp = apiClient.getSpecialist(this.specialist.specialist_slug);
        Boolean hasPracticesData = false;
        if (sp != null) {
            HospitalBranchModel hospitalBranch = apiClient.getHospitalBranch(sp.hospital_branch_slug);
            // Here the block is made visible and its text set even for an empty name, but the
            // check below hides it again unless the name was valid.
            if (hospitalBranch != null) {
                if (CommonMethods.isValidString(hospitalBranch.name)) {
                    hasPracticesData = true;
                }
                branchesValue.setText(hospitalBranch.name);
                branchesBlock.setVisibility(View.VISIBLE);
            }
        }
        if (!hasPracticesData) {
            branchesBlock.setVisibility(View.GONE);
        }
        // Practice entries are joined one per line, so ["A","B"] gives "A\nB". When getString
        // fails for an entry after the first, its separating newline has already been added, but
        // its text has not.
        if (this.practicesArray.length() > 0) {
            practicesBlock.setVisibility(View.VISIBLE);
            String practicesString = "";
            for (int j = 0; j < this.practicesArray.length(); j++) {
                try {
                    if (j > 0) {
                        practicesString = practicesString + "\n";
                    }
                    practicesString = practicesString + this.practicesArray.getString(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            practicesValue.setText(practicesString);
        } else {
            practicesBlock.setVisibility(View.GONE);
        }
        // The listener is attached even when the practices block is hidden.
        practicesBlock.setOnClickListener(new BranchesClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
