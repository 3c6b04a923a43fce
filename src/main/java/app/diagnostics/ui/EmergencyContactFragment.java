/*
 * Inflates the four-field emergency contact form and keeps the fields in public members that
 * EmergencyContactClickListener reads when the arrow is tapped. It then focuses the full name
 * field and shows the keyboard. No field is prefilled here, and nothing is saved until the
 * listener's checks pass.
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

/**
 * Fragment for entering an emergency contact: full name, relationship,
 * mobile number, and email.
 */
public class EmergencyContactFragment extends Fragment {

    public View container;
    public EditText fullNameInput;
    public EditText relationshipInput;
    public EditText mobileInput;
    public EditText emailInput;
    public View arrowView;
    public String tag = this.getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.container = inflater.inflate(R.layout.appointment_emergency_contact, container, false);
        // Touches that arrive while another window covers the form are dropped.
        this.container.setFilterTouchesWhenObscured(true);

        arrowView = this.container.findViewById(R.id.button_arrow_ly);
        fullNameInput = this.container.findViewById(R.id.full_name_et);
        relationshipInput = this.container.findViewById(R.id.relationship_et);
        mobileInput = this.container.findViewById(R.id.mobile_et);
        emailInput = this.container.findViewById(R.id.email_et);

        CommonMethods.focusAndShowKeyboard(fullNameInput, getActivity());
        arrowView.setOnClickListener(new EmergencyContactClickListener(this));
        // Hiding the static refresh-location bar may throw; the exception is printed and the form
        // is still returned.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.container;
    }

}
