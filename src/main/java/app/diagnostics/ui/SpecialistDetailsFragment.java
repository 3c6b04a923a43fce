/*
 * Builds the specialist details screen from a JSON object held in activity storage under
 * "doctor_details_arr". onCreateView parses that object into a SpecialistApiModel and the
 * practices array, looks up the specialist's local database row by slug to find a hospital branch,
 * then fills each labelled block or hides it when its value is missing. Practices are listed one
 * per line, and their block gets a NavigateParentClickListener.
 */
package app.diagnostics.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.local.LocalDbHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.SpecialistApiModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalBranchModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialistDetailsFragment extends Fragment {

	/**
	 * Starts empty and is replaced only when the stored details contain practices_in; onCreateView
	 * uses its length to decide whether the practices block shows.
	 */
	public JSONArray practices;
	public String tag;
	public View rootView;
	public SpecialistApiModel specialist;
	public LocalDbHelper database;
	public LinearLayout qualificationBlock,specialisationBlock,languagesBlock,practicesBlock,branchesBlock;
	public TextView qualificationValue, specialisationValue,languagesValue,practicesValue,branchesValue;

	public SpecialistDetailsFragment() {
		tag = this.getClass().getName();
		practices = new JSONArray();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_specialist_details, container, false);
		// Ignores touches while another window covers this view, so overlaid content cannot pass
		// taps through to it.
		rootView.setFilterTouchesWhenObscured(true);

		// refreshLocationLayout is a static view on the activity; a failure while hiding it is
		// only logged, so the screen still builds.
		try{
			ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}

		database = Constants.d(getActivity());

		String doctor_details = CommonMethods.getActivityValue(getActivity(), "doctor_details_arr");
		specialist = new SpecialistApiModel();

		// Without a valid stored string the model keeps its defaults, and the qualification,
		// specialisation, languages and practices blocks are hidden.
		if(CommonMethods.isValidString(doctor_details)){
			try{
				JSONObject obj = new JSONObject(doctor_details);
				// Each field is copied only when its key is present, so absent keys leave the
				// model's defaults.
				if(obj.has("specialist_name")){
					specialist.specialist_name = obj.optString("specialist_name");
				}
				if (obj.has("practices_in")) {
					try {
						// getJSONArray throws when the value is not an array (for example a plain
						// string), so practices falls back to empty and its block is hidden.
						practices = obj.getJSONArray("practices_in");
					} catch (JSONException e) {
						practices = new JSONArray();
						e.printStackTrace();
					}
				}
				String text = "===" + practices + "==";
				if(obj.has("specialist_slug")){
					specialist.specialist_slug = obj.optString("specialist_slug");
				}
				if(obj.has("qualifications")){
					specialist.qualifications = obj.optString("qualifications");
				}
				if(obj.has("specialist_type")){
					specialist.specialist_type = obj.optString("specialist_type");
				}
				if(obj.has("specialist_description")){
					specialist.specialist_description = obj.optString("specialist_description");
				}
				if(obj.has("areas_of_specialization")){
					specialist.areas_of_specialization = obj.optString("areas_of_specialization");
				}
				if(obj.has("languages")){
					specialist.languages = obj.optString("languages");
				}
				if(obj.has("specialist_photo")){
					specialist.specialist_photo = obj.optString("specialist_photo");
				}


			}catch(JSONException e){
				// A failure part way keeps the fields copied before it; the rest stay at defaults.
				CommonUtils.logJsonException("sp_det", e);
			}
		}

		final TextView name = (TextView) rootView.findViewById(R.id.specialist_name_tv);
		final TextView description = (TextView) rootView.findViewById(R.id.specialist_qualification_tv);
		final ImageView specialistPic = (ImageView) rootView.findViewById(R.id.specialist_pic);
		final ImageView messageIv = (ImageView) rootView.findViewById(R.id.message_iv);
		final ImageView backbtnIv = (ImageView) rootView.findViewById(R.id.backbtn_iv);

		branchesValue = (TextView)rootView.findViewById(R.id.branches_value_tv);
		qualificationValue = (TextView)rootView.findViewById(R.id.qualification_value_tv);
		specialisationValue =(TextView) rootView.findViewById(R.id.specialisation_value_tv);
		languagesValue = (TextView) rootView.findViewById(R.id.languages_value_tv);
		practicesValue = (TextView) rootView.findViewById(R.id.practices_value_tv);
		branchesBlock = (LinearLayout) rootView.findViewById(R.id.branches_block_ly);
		qualificationBlock = (LinearLayout) rootView.findViewById(R.id.qualification_block_ly);
		specialisationBlock = (LinearLayout) rootView.findViewById(R.id.specialisation_block_ly);
		languagesBlock = (LinearLayout) rootView.findViewById(R.id.languages_block_ly);
		practicesBlock = (LinearLayout) rootView.findViewById(R.id.practices_block_ly);

		// Each detail block is shown only when its text passes isValidString, so no labelled row
		// appears empty.
		if (CommonMethods.isValidString(specialist.qualifications)) {
			qualificationValue.setText(specialist.qualifications);
			qualificationBlock.setVisibility(View.VISIBLE);

		} else {
			qualificationBlock.setVisibility(View.GONE);
		}

		if (CommonMethods.isValidString(specialist.areas_of_specialization)) {
			specialisationValue.setText(specialist.areas_of_specialization);
			specialisationBlock.setVisibility(View.VISIBLE);
		} else {
			specialisationBlock.setVisibility(View.GONE);
		}

		if (CommonMethods.isValidString(specialist.languages)) {
			languagesValue.setText(specialist.languages);
			languagesBlock.setVisibility(View.VISIBLE);
		} else {
			languagesBlock.setVisibility(View.GONE);
		}

		// Looks up the locally stored specialist by slug; only the first matching row is used, and
		// the cursor is closed before the branch lookup either way.
		Cursor c = database.queryByColumn("specialist", "specialist_slug", specialist.specialist_slug);
		SpecialistModel rdm = null;
		if (c.moveToFirst()) {
			rdm = (SpecialistModel)database.cursorToModel(SpecialistModel.class, c);
		}
		c.close();
		// isBranch becomes true only when a branch row exists and its name is valid; a branch
		// found with an invalid name is first shown and then hidden by the check below.
		Boolean isBranch = false;

		if(rdm != null){

			HospitalBranchModel hbm = database.getHospitalBranch(rdm.hospital_branch_slug);
			if(hbm != null){
				 if(CommonMethods.isValidString(hbm.name)){
					 isBranch = true;
				 }
				branchesValue.setText(hbm.name);
				branchesBlock.setVisibility(View.VISIBLE);
			}

		}
		if(!isBranch) {
			branchesBlock.setVisibility(View.GONE);
		}

		// Entries are joined with newlines, so ["A","B"] shows as A and B on two lines.
		if(practices.length()>0) {
			practicesBlock.setVisibility(View.VISIBLE);
			String str = "";
			for (int i = 0; i < practices.length(); i++) {
				try {
					if(i>0){
						str += "\n";
					}
					str += practices.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			practicesValue.setText(str);
		}else{
			practicesBlock.setVisibility(View.GONE);
		}
		// The listener is attached even when the block is hidden; a gone view simply never
		// receives the tap.
		practicesBlock.setOnClickListener(new NavigateParentClickListener(this));
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
}
