/*
 * Shows the emergency contact step with four text fields for full name, relationship, mobile and
 * email, and puts focus and the keyboard on the full name field. The arrow button gets an
 * EmergencyContactClickListener holding this fragment, and the fields are public so that listener
 * can reach them through the fragment. The host must be a ScreenAppointmentNew, because its static
 * location layout is hidden when the view is built.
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

public class EmergencyContactFragment extends Fragment {
    public View rootView;
    public EditText fullNameField;
    public EditText relationshipField;
    public EditText mobileField;
    public EditText emailField;

    public View buttonArrow;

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
        rootView = inflater.inflate(R.layout.appointment_emergency_contact, container, false);
        // Taps delivered while another window overlays this screen are ignored.
        rootView.setFilterTouchesWhenObscured(true);

        buttonArrow = rootView.findViewById(R.id.button_arrow_ly);

        fullNameField = rootView.findViewById(R.id.full_name_et);
        relationshipField = rootView.findViewById(R.id.relationship_et);
        mobileField = rootView.findViewById(R.id.mobile_et);
        emailField = rootView.findViewById(R.id.email_et);

        CommonMethods.focusAndShowKeyboard(fullNameField, getActivity());

        buttonArrow.setOnClickListener(new EmergencyContactClickListener(this));

        // A failure hiding the location layout is only printed, so the form still appears.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
