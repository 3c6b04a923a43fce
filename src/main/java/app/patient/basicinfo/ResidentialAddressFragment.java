/*
 * Screen for editing the patient's residential address. Five text fields are loaded from, and
 * saved to, values kept on EditProfileActivity.activity under patient_ keys. onCreateView inflates
 * and keeps the root view. onViewCreated binds the fields, fills them, focuses the street field
 * and attaches one focus listener to each field. saveAddress writes the trimmed texts back, and it
 * needs the fields that onViewCreated binds.
 */
package app.patient.basicinfo;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class ResidentialAddressFragment extends Fragment
{
    public String tag = this.getClass().getName();
    public View rootView;
    public EditText streetEt;
    public EditText localityEt;
    public EditText cityEt;
    public EditText stateEt;
    public EditText pincodeEt;


    /**
     * Each value is trimmed before it is stored, so leading and trailing spaces are dropped.
     * Calling this before onViewCreated finds the fields still null and throws
     * NullPointerException.
     */
    public void saveAddress()
    {
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_street_address", streetEt.getText().toString().trim());
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_area_or_locality", localityEt.getText().toString().trim());
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_city", cityEt.getText().toString().trim());
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_state", stateEt.getText().toString().trim());
        CommonMethods.putActivityValue(EditProfileActivity.activity, "patient_pincode", pincodeEt.getText().toString().trim());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.fragment_residential_address, container, false);
        // Touches are discarded while another window covers this view, so taps made through an
        // overlay do not reach the address fields.
        fragmentView.setFilterTouchesWhenObscured(true);
        this.rootView = fragmentView;
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // This is the root kept by onCreateView, the same view the framework passes in here.
        View v = this.rootView;
        CommonMethods.setToolbar(getActivity(), "Residential Address", true);

        streetEt = v.findViewById(R.id.street_address_et);
        localityEt = v.findViewById(R.id.locality_et);
        cityEt = v.findViewById(R.id.city_et);
        stateEt = v.findViewById(R.id.state_et);
        pincodeEt = v.findViewById(R.id.pincode_et);
        CommonMethods.setAsciiFilter(stateEt);
        CommonMethods.setAsciiFilter(cityEt);
        CommonMethods.setAsciiFilter(pincodeEt);
        CommonMethods.setAsciiFilter(streetEt);
        CommonMethods.setAsciiFilter(localityEt);
        // Values stored under the same keys are put back into the fields, so reopening the screen
        // shows what saveAddress last wrote.
        streetEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "patient_street_address"));
        localityEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "patient_area_or_locality"));
        cityEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "patient_city"));
        stateEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "patient_state"));
        pincodeEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "patient_pincode"));

        // The street field gets focus and the keyboard before any focus listener is attached
        // below, so this first focus never reaches StreetFocusListener.
        streetEt.requestFocus();
        getActivity();
        int state = Build.VERSION.SDK_INT;
        CommonMethods.focusAndShowKeyboard(streetEt, getActivity());

        streetEt.setOnFocusChangeListener(new StreetFocusListener(this));
        localityEt.setOnFocusChangeListener(new LocalityFocusListener(this));
        cityEt.setOnFocusChangeListener(new CityFocusListener(this));
        stateEt.setOnFocusChangeListener(new StateFocusListener(this));
        pincodeEt.setOnFocusChangeListener(new PincodeFocusListener(this));
    }
}
