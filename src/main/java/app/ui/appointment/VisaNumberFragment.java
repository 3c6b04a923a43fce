/*
 * Form screen for visa type, visa number and place of issue. onCreateView inflates the layout and
 * puts focus and the soft keyboard on the visa type field. It gives the arrow button a
 * VisaDetailsClickListener built with this fragment and hides the host activity's shared location
 * layout.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class VisaNumberFragment extends Fragment {

    public View rootView;
    public EditText visaTypeEdit;
    public EditText visaNumberEdit;
    public EditText placeOfIssueEdit;
    public View arrowButton;
    public String tag = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.appointment_visa_details, container, false);
        visaTypeEdit = (EditText) rootView.findViewById(R.id.visa_type_et);
        visaNumberEdit = (EditText) rootView.findViewById(R.id.visa_number_et);
        placeOfIssueEdit = (EditText) rootView.findViewById(R.id.place_of_issue_et);
        arrowButton = rootView.findViewById(R.id.button_arrow_ly);
        // Focus and the keyboard go to the first field as soon as it is found, before the view is
        // returned and attached.
        CommonMethods.focusAndShowKeyboard(visaTypeEdit, getActivity());
        arrowButton.setOnClickListener(new VisaDetailsClickListener(this));
        // Any exception from hiding the shared location layout is only logged, so the form is
        // still returned.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
