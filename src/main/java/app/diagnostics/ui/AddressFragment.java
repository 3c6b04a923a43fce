/*
 * Builds the address entry screen for the diagnostics flow. It inflates a form with street,
 * address, city and pincode fields, puts focus and the keyboard on the street field, and hands the
 * whole fragment to AddressSubmitListener as the handler for the next button. It also hides the
 * activity's shared refresh-location layout while this screen is shown.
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

public class AddressFragment extends Fragment {
    public String tag = getClass().getName();
    public View rootView;
    public EditText streetField;
    public EditText addressField;
    public EditText cityField;
    public EditText pincodeField;
    public View nextButtonLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_address, container, false);
        // Drops touches that arrive while another window covers this view, so taps cannot land on
        // the form through an overlay.
        rootView.setFilterTouchesWhenObscured(true);

        streetField = (EditText) rootView.findViewById(R.id.street_et);

        addressField = (EditText) rootView.findViewById(R.id.address_et);

        cityField = (EditText) rootView.findViewById(R.id.city_et);

        pincodeField = (EditText) rootView.findViewById(R.id.pincode_et);

        nextButtonLayout = rootView.findViewById(R.id.button_arrow_ly);

        CommonMethods.focusAndShowKeyboard(streetField, getActivity());

        // The listener gets this fragment, and through it the public field references assigned
        // just above, so those assignments must come first.
        nextButtonLayout.setOnClickListener(new AddressSubmitListener(this));

        // refreshLocationLayout is a static field on the activity; the catch keeps view creation
        // going if it is null or otherwise throws.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }
}
