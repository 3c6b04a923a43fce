/*
 * Asks for the patient's full name in one text field. When the activity's flow value
 * default_profile is "true", the field is prefilled with the stored default patient's full name
 * under the title "Confirm Your Full Name". Otherwise it starts empty under "Full Name". The
 * keyboard opens on the field at once, and the arrow button hands this fragment to
 * FullNameSubmitListener.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class FullNameFragment extends Fragment {

    public View rootView;
    public EditText valueField;
    public TextView titleView;
    public View arrowLayout;

    public String className = getClass().getName();

    public FullNameFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field, container, false);
        // Touches are dropped while another visible window covers this view.
        rootView.setFilterTouchesWhenObscured(true);

        LayoutInflater lf = LayoutInflater.from(getActivity());
        valueField = (EditText) rootView.findViewById(R.id.value_et);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        arrowLayout = rootView.findViewById(R.id.button_arrow_ly);

        String title  = "Confirm Your Full Name";
        // Read before the check below, so the default patient is looked up even when the text is
        // then cleared.
        String confirmationText = Constants.getDbHelper(getActivity()).getDefaultPatient().full_name;

        // flowValues must hold default_profile; a missing key gives null and this call throws.
        if(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("default_profile").equals("true")){
            title = "Confirm Your Full Name";
        }
        else {
            confirmationText = "";
            title = "Full Name";
        }

        titleView.setText(title);
        CommonMethods.configureEditText(valueField, "Full Name", confirmationText, 30, 1, 4);
        CommonMethods.focusAndShowKeyboard(valueField, getActivity());

        arrowLayout.setOnClickListener(new FullNameSubmitListener(this));

        // If hiding the shared static layout throws, the error is only printed and the form still
        // shows.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
