/*
 * Builds the appointment step that asks for an email address, taking its title, prefilled value
 * and an optional shortcut row from the host ScreenAppointmentNew's flow values, activity values
 * and the config model. The arrow button passes the typed address to EmailSubmitClickListener. The
 * shortcut row is handled by SameAsEmailClickListener, which gets the same config model. The host
 * must be a ScreenAppointmentNew, because the casts and the static layout field depend on it.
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

public class EmailFragment extends Fragment {
    public View rootView;
    public EditText valueField;
    public TextView titleView;

    public LinearLayout proceedLayout;
    public CheckBox proceedCheckBox;
    public TextView proceedView;
    public String proceedText;

    public View arrowButton;
    public String className = this.getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.generic_form_single_field, container, false);
        // Touches are discarded while another visible window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        LayoutInflater.from(getActivity());

        valueField = rootView.findViewById(R.id.value_et);
        titleView = rootView.findViewById(R.id.title_tv);
        arrowButton = rootView.findViewById(R.id.button_arrow_ly);

        proceedCheckBox = rootView.findViewById(R.id.proceedd_fill_cb);
        proceedLayout = rootView.findViewById(R.id.proceedd_fill_ly);
        proceedView = rootView.findViewById(R.id.proceed_fill_tv);

        String titleText;
        String defaultValue;
        defaultValue = "";

        ConfigModel cmd = Constants.getInstance(getActivity()).getConfigModel();
        // There are two paths. When default_profile equals "true", the field is prefilled with the
        // config email and the proceed row is left as the layout defines it. Otherwise the field
        // starts empty and the proceed row is shown. The flowValues entry must be non-null,
        // because equals is called on it.
        if (((ScreenAppointmentNew) getActivity()).flowValues.get("default_profile").equals("true")) {
            titleText = "Confirm Your Email Address";
            defaultValue = cmd.email;
        } else {
            String appointment_speciality_type = CommonMethods.getActivityValue(getActivity(), "appointment_speciality_type").toLowerCase();
            // The speciality value is lowercased first, so "Paediatrics" and "PAEDIATRICIAN" both
            // get the parent / guardian title.
            if (appointment_speciality_type.equals("paediatrics") || appointment_speciality_type.equals("paediatrician")) {
                titleText = "Email Address of Parent / Guardian";
            } else {
                titleText = "Email Address of person who needs the appointment";
            }
            proceedLayout.setVisibility(View.VISIBLE);

            if (CommonMethods.getActivityValue(getActivity(), "true").equals("true")) {
                proceedText = "";
            } else if (Integer.parseInt(CommonMethods.getActivityValue(getActivity(), "dob_age")) < 18) {
                proceedText = "I am the parent / guardian.";
            } else {
                proceedText = "I am authorized.";
            }
            CommonUtils.appendTwoAndSetText(new StringBuilder().append(proceedText).append(" Use my email address ("), cmd.email, ")", proceedView);

            proceedLayout.setOnClickListener(new SameAsEmailClickListener(this, cmd));
        }

        titleView.setText(titleText);
        CommonMethods.configureEditText(valueField, "Email Address", defaultValue, 105, 1, 7);

        CommonMethods.focusAndShowKeyboard(valueField, getActivity());

        arrowButton.setOnClickListener(new EmailSubmitClickListener(this));

        // Any exception while hiding the shared location layout, such as a null static field, is
        // printed and ignored, so the view is still returned.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
