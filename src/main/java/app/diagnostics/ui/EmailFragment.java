/*
 * Builds a single-field email form whose title, preset value and extra proceed row depend on the
 * default_profile entry in the host activity's flowValues. For the default profile,
 * configureEditText receives the email from the locally stored config. For other profiles the
 * preset is empty and the title depends on the chosen speciality. A tappable row then shows that
 * config email and is wired to EmailToggleClickListener. The arrow passes the typed text to
 * EmailConfirmClickListener for validation and storage.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.local.LocalDbHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.ConfigModel;
import com.peltezo.vidalhealth.R;

public class EmailFragment extends Fragment {

    public View container;
    public EditText emailInput;
    public TextView titleView;
    public TextView proceedText;
    public CheckBox proceedCheckBox;
    public View arrowView;
    public LinearLayout proceedLayout;
    public String proceedNote;
    public String tag = this.getClass().getName();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.container = inflater.inflate(R.layout.generic_form_single_field, container, false);
        this.container.setFilterTouchesWhenObscured(true);
        LayoutInflater.from(getActivity());
        emailInput = this.container.findViewById(R.id.value_et);
        titleView = this.container.findViewById(R.id.title_tv);
        arrowView = this.container.findViewById(R.id.button_arrow_ly);
        proceedCheckBox = this.container.findViewById(R.id.proceedd_fill_cb);
        proceedLayout = this.container.findViewById(R.id.proceedd_fill_ly);
        proceedText = this.container.findViewById(R.id.proceed_fill_tv);


        // getting details from config
        LocalDbHelper db = new LocalDbHelper(getActivity());
        ConfigModel cd = db.getConfig();

        String autofilledField = "";
        // flowValues must contain default_profile, since equals is called on the looked-up value;
        // only the exact string "true" selects the default-profile path.
        boolean isDefault = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("default_profile").equals("true");
        String title = "";
        if (isDefault) { // for default profile
            autofilledField = cd.email;
            title = "Confirm Your Email Address";
        } else { // for children / family profile
            // The speciality is lowercased first, so "Paediatrics" picks the parent / guardian
            // title; any exception here falls back to the generic title.
            try {
                String sp = CommonMethods.getActivityValue(getActivity(), "appointment_speciality_type").toLowerCase();
                // getting specialty type
                if (sp.equals("paediatrics") || sp.equals("paediatrician"))
                    title = "Email Address of Parent / Guardian";
                else
                    title = "Email Address of person who needs the appointment";
            } catch (Exception e) {
                e.printStackTrace();
                title = "Email Address of person who needs the appointment";
            }
            proceedLayout.setVisibility(View.VISIBLE);

            // function to set proceed layout details
            if (!CommonMethods.getActivityValue(getActivity(), "true").equals("true"))
                proceedNote = Integer.parseInt(CommonMethods.getActivityValue(getActivity(), "dob_age")) < 18 ? "I am the parent / guardian." : "I am authorized.";
            else
                proceedNote = "";

            // The row text starts with the note followed by " Use my email address ("; the config
            // email and a closing parenthesis are passed to be added after it. With an empty note
            // the text begins with a space.
            CommonUtils.appendTwoAndSetText(new StringBuilder().append(proceedNote).append(" Use my email address ("), cd.email, ")", proceedText);
            proceedLayout.setOnClickListener(new EmailToggleClickListener(this, cd));
        }
        titleView.setText(title);
        CommonMethods.configureEditText(emailInput, "Email Address", autofilledField, 105, 1, 7);
        CommonMethods.focusAndShowKeyboard(emailInput, getActivity());
        arrowView.setOnClickListener(new EmailConfirmClickListener(this));

        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.container;
    }

}
