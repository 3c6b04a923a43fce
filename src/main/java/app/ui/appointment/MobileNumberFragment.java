/*
 * Collects the mobile number for the appointment, with text and behaviour that depend on whether
 * the booking is for the default profile. For the default profile the field is prefilled with the
 * configured mobile and the user only confirms it. Otherwise the title follows the speciality, and
 * a proceed row lets the user reuse their own number through MobileCheckClickListener. The arrow
 * button hands submission to MobileSubmitClickListener.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.ConfigModel;

public class MobileNumberFragment extends Fragment {

    public View rootView;
    public EditText valueField;
    public TextView titleView;
    public View arrowLayout;
    public CheckBox proceedCheckBox;
    public LinearLayout proceedLayout;
    public TextView proceedTextView;
    public String proceedPrefix;
    public String className = getClass().getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        LayoutInflater.from(getActivity());


        valueField = rootView.findViewById(R.id.value_et);
        titleView = rootView.findViewById(R.id.title_tv);

        proceedCheckBox = rootView.findViewById(R.id.proceedd_fill_cb);
        proceedLayout = rootView.findViewById(R.id.proceedd_fill_ly);
        proceedTextView = rootView.findViewById(R.id.proceed_fill_tv);

        arrowLayout = rootView.findViewById(R.id.button_arrow_ly);

        String title = "";

        ConfigModel configModel = Constants.getInstance(getActivity()).getConfigModel();
        // Reads the profile flag from the activity's flow values, and only the exact string "true"
        // selects the default-profile path.
        boolean isDefProfile = ((ScreenAppointmentNew) getActivity()).flowValues.get("default_profile").equals("true")? true: false;
        String defaultValue = "";

        if(isDefProfile){
            defaultValue = configModel.mobile;
            title = "Confirm Your Mobile number";
        }else{
            // Lower-casing first lets "Paediatrics" or "PAEDIATRICIAN" match, which switches the
            // title to ask for a parent or guardian's number.
            String spType = CommonMethods.getActivityValue(getActivity(), "appointment_speciality_type").toLowerCase();
            if(spType.equals("paediatrics") || spType.equals("paediatrician")){
               title = "Mobile Number of Parent / Guardian";
            }else{
                title = "Mobile number of person who needs the appointment";
            }

            proceedLayout.setVisibility(View.VISIBLE);
            // The proceed prefix is left empty when the activity value under key "true" equals
            // "true"; otherwise it depends on the stored age.
            if(CommonMethods.getActivityValue(getActivity(), "true").equals("true")){
                proceedPrefix = "";
            }else{
                // The age is parsed as an integer, so a dob_age of "12" gives the parent/guardian
                // text and "30" gives the authorized text.
                if(Integer.parseInt(CommonMethods.getActivityValue(getActivity(), "dob_age")) < 18){
                    proceedPrefix = "I am the parent / guardian.";
                }else{
                    proceedPrefix = "I am authorized.";
                }
            }

            CommonUtils.appendTwoAndSetText(new StringBuilder().append(proceedPrefix).append(" Use my mobile number ("), configModel.mobile, ")", proceedTextView);
            proceedLayout.setOnClickListener(new MobileCheckClickListener(this, configModel));

        }



        titleView.setText(title);
        // defaultValue is still empty on the non-default path, so only the default profile starts
        // prefilled.
        CommonMethods.configureEditText(valueField, "Mobile Number", defaultValue, 10, 1, 5);
        CommonMethods.focusAndShowKeyboard(valueField,getActivity());

        arrowLayout.setOnClickListener(new MobileSubmitClickListener(this));
        try{
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

}
