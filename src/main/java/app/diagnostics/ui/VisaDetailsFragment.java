/*
 * Collects visa type, visa number and place of issue in three text fields. On creation it focuses
 * the visa type field with the keyboard shown and gives the arrow button a
 * VisaDetailsNextClickListener built with this fragment. It also hides the activity's static
 * refresh-location layout.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class VisaDetailsFragment extends Fragment {

    public View rootView;
    public EditText visaTypeField, visaNumberField, placeOfIssueField;
    public View arrowLayout;

    public String className = getClass().getName();

    public VisaDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.appointment_visa_details, container, false);

        visaTypeField = (EditText) rootView.findViewById(R.id.visa_type_et);
        visaNumberField = (EditText) rootView.findViewById(R.id.visa_number_et);
        placeOfIssueField = (EditText) rootView.findViewById(R.id.place_of_issue_et);

        arrowLayout = rootView.findViewById(R.id.button_arrow_ly);

        CommonMethods.focusAndShowKeyboard(visaTypeField, getActivity());
        // The listener gets the whole fragment, so it reaches the three public fields through it.
        arrowLayout.setOnClickListener(new VisaDetailsNextClickListener(this));

        // If hiding the static layout throws, the error is only printed and the form still shows.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
