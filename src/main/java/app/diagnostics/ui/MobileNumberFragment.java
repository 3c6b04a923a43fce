/*
 * Asks for a mobile number in the diagnostics flow using a single-field form. When the
 * default_profile flow value is "true", the field is prefilled from the stored config mobile under
 * a confirm title. Otherwise the title depends on the speciality type, and a tappable row offers
 * to reuse the config mobile, with a prefix chosen by age. The arrow button passes the entry to
 * MobileConfirmClickListener.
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

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import app.local.LocalDbHelper;
import com.peltezo.vidalhealth.Diagnostics.ConfigModel;
import com.peltezo.vidalhealth.R;

import app.text.CommonUtils;

public class MobileNumberFragment extends Fragment {
    public String tag = getClass().getName();
    public LinearLayout proceedLayout;
    public EditText mobileEditText;
    public CheckBox proceedCheckBox;
    public TextView titleView;
    public TextView proceedTextView;
    public View arrowLayout;
    public String prefixText;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        View view = rootView;
        LayoutInflater.from(getActivity());

        mobileEditText = view.findViewById(R.id.value_et);
        titleView = view.findViewById(R.id.title_tv);
        proceedCheckBox = view.findViewById(R.id.proceedd_fill_cb);
        proceedLayout = view.findViewById(R.id.proceedd_fill_ly);
        proceedTextView = view.findViewById(R.id.proceed_fill_tv);
        arrowLayout = view.findViewById(R.id.button_arrow_ly);
        // The config is read once here; both the prefill and the reuse row take its mobile.
        ConfigModel configModel = new LocalDbHelper(getActivity()).getConfig();
        String mobileNumber = "", pageTitle = "";
        // equals is called on the flow value, so default_profile must be present in flowValues
        // before this screen opens.
        if (((ScreenDiagnosticsActivity) getActivity()).flowValues.get("default_profile").equals("true")) {
            mobileNumber = configModel.mobile;
            pageTitle = "Confirm Your Mobile number";
        } else {
            try {
                // toLowerCase runs before the null check, so a null value throws and the catch
                // falls back to the generic title. "paediatrics" or "paediatrician" selects the
                // guardian title.
                String specialityType = CommonMethods.getActivityValue(getActivity(), "appointment_speciality_type").toLowerCase();
                if (specialityType != null && (specialityType.equals("paediatrics") || specialityType.equals("paediatrician"))) {
                    pageTitle = "Mobile Number of Parent / Guardian";
                } else {
                    pageTitle = "Mobile number of person who needs the appointment";
                }
            } catch (Exception e) {
                e.printStackTrace();
                pageTitle = "Mobile number of person who needs the appointment";
            }
            proceedLayout.setVisibility(View.VISIBLE);
            // The stored value under the key "true" decides the prefix. When that value is "true"
            // the prefix is empty. Otherwise the age stored as "dob_age" is parsed and chooses the
            // wording.
            if (!CommonMethods.getActivityValue(getActivity(), "true").equals("true")) {
                int ageVal = Integer.parseInt(CommonMethods.getActivityValue(getActivity(), "dob_age"));
                prefixText = "I am authorized.";
                if (ageVal < 18)
                    prefixText = "I am the parent / guardian.";
            } else
                prefixText = "";
            CommonUtils.appendTwoAndSetText(new StringBuilder().append(prefixText).append(" Use my mobile number ("), configModel.mobile, ")", proceedTextView);
            proceedLayout.setOnClickListener(new SameAsMobileClickListener(this, configModel));
        }
        titleView.setText(pageTitle);
        // mobileNumber is still empty here unless the default profile prefilled it.
        CommonMethods.configureEditText(mobileEditText, "Mobile Number", mobileNumber, 10, 1, 5);
        CommonMethods.focusAndShowKeyboard(mobileEditText, getActivity());
        arrowLayout.setOnClickListener(new MobileConfirmClickListener(this));
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
