/*
 * Shows the active patient's profile (name, hospital ID, birth date, gender, mobile, email and
 * photo) plus height and weight fields that open picker dialogs. onViewCreated loads a
 * PatientModel with the active-profile criteria and first fills name, email and mobile from the
 * stored config. It then overwrites each with the patient's value when isValidString accepts it,
 * and hides the ID, birth date and gender rows when those values fail. heightFeet and weightKg are
 * static, so entered values outlive any one fragment instance; the two picker listeners read and
 * write them along with this fragment's picker and text fields.
 */
package app.notification.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.LocalDbHelper;
import app.text.CommonUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.ConfigModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

public class HospitalIdFragment extends Fragment {


    public LocalDbHelper session;
    public String className = getClass().getName();
    public TextView nameView, hospitalIdView, mobileView, emailView, genderView, dobView;
    public ImageView profileImageView;
    public LinearLayout mobileLayout, dobLayout, genderLayout, emailLayout, editLayout;
    public View rootView;
    public PatientModel patient;
    public NumberPicker heightFeetPicker, heightInchesPicker, weightKgPicker, weightGramsPicker;
    /**
     * Feet before the point, inches after it with digits reversed; 4.1 reads as 4'1".
     */
    public static float heightFeet = (float) 4.1;
    /**
     * Printed as "60.0", so the weight dialog opens on 60 kg with 0 after the point.
     */
    public static float weightKg = (float) 60;
    public EditText heightInput, weightInput;

    /**
     * Shared by the height dialog and its listeners; null until the first dialog has parsed
     * heightFeet.
     */
    public String heightFeetText, heightInchesText, inchesValueText, feetValueText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hospital_id, container, false);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are found through rootView, the view stored in onCreateView.
        hospitalIdView = rootView.findViewById(R.id.patient_hospitalid_tv);
        nameView = rootView.findViewById(R.id.patient_name_tv);
        genderView = rootView.findViewById(R.id.gender_tv);
        mobileView = rootView.findViewById(R.id.mobileno_tv);
        dobView = rootView.findViewById(R.id.patient_dob_tv);
        TextView langaugeView = rootView.findViewById(R.id.langauage_tv);
        emailView = rootView.findViewById(R.id.email_tv);
        profileImageView = rootView.findViewById(R.id.patient_profile_Pic);
        mobileLayout = rootView.findViewById(R.id.mobileno_ly);
        dobLayout = rootView.findViewById(R.id.dob_ly);
        genderLayout = rootView.findViewById(R.id.gender_ly);
        emailLayout = rootView.findViewById(R.id.email_ly);
        LinearLayout langaugeLayout = rootView.findViewById(R.id.langauage_ly);
        editLayout = rootView.findViewById(R.id.edit_ly);

        heightInput = rootView.findViewById(R.id.p_height);
        weightInput = rootView.findViewById(R.id.p_weight);

        session = Constants.getDbHelper(getActivity());

        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();

        heightInput.setTypeface(Constants.appTypeface);
        weightInput.setTypeface(Constants.appTypeface);

        // Touch listeners open the picker dialogs when a finger lifts from either field.
        heightInput.setOnTouchListener(new HeightPickerTouchListener(this));
        weightInput.setOnTouchListener(new WeightPickerTouchListener(this));


        // Config values act as fallbacks; patient values that pass isValidString replace name,
        // email and mobile below.
        final ConfigModel config = session.getConfig();
        nameView.setText(config.full_name);
        emailView.setText(config.email);
        mobileView.setText(config.mobile);

        // The edit area shows only when the session has at least one patient.
        if (session.getPatients().size() > 0)
            editLayout.setVisibility(View.VISIBLE);
        else
            editLayout.setVisibility(View.GONE);

        if (CommonMethods.isValidString(patient.getDisplayName()))
            nameView.setText(patient.getDisplayName());

        if (CommonMethods.isValidString(patient.profile_pic)) {
            // Picasso loads the picture off the main thread and shows the avatar drawable until it
            // arrives; no callback is given.
            final RequestCreator imageRequest = Picasso.get().load(patient.profile_pic);
            imageRequest.placeholder(R.drawable.ic_user_avater);
            imageRequest.into(profileImageView, null);
        }


        if (CommonMethods.isValidString(patient.hospital_identifier))
            CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("Hospital ID : "), patient.hospital_identifier, hospitalIdView);
        else
            hospitalIdView.setVisibility(View.GONE);

        if (CommonMethods.isValidString(patient.dob)) {
            String dob = patient.dob;
            // If the millis text cannot be parsed as a long, the exception is logged and the
            // stored text is shown unchanged.
            String dob1 = CommonMethods.parseDateMillis("yyyy-MM-dd", dob);

            try {
                dob = CommonMethods.formatMillis(Constants.displayDateFormat, Long.parseLong(dob1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            dobView.setText(dob);
            dobLayout.setVisibility(View.VISIBLE);
        } else {
            dobLayout.setVisibility(View.GONE);
        }
        if (CommonMethods.isValidString(patient.gender)) {
            genderView.setText(CommonMethods.genderLabel(patient.gender));
            genderLayout.setVisibility(View.VISIBLE);
        } else {
            genderLayout.setVisibility(View.GONE);
        }


        // Mobile and email rows are only made visible here, never hidden, so with an invalid value
        // the row keeps its layout visibility and the config text.
        if (CommonMethods.isValidString(patient.mobile)) {
            mobileView.setText(patient.mobile);
            mobileLayout.setVisibility(View.VISIBLE);
        }
        if (CommonMethods.isValidString(patient.email)) {
            emailView.setText(patient.email);
            emailLayout.setVisibility(View.VISIBLE);
        }

        editLayout.setOnClickListener(new EditProfileClickListener(this));


    }


}
