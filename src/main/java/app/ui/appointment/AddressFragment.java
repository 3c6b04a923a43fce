/*
 * Collects a street, address, city and pincode for the appointment flow in four text fields. Their
 * references stay public so that AddressSubmitListener, built with this fragment, can read them
 * when the arrow button is tapped. The view is set up in onCreateView, which also focuses the
 * street field with the keyboard shown and hides the host screen's location refresh layout.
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

public class AddressFragment extends Fragment {

	public String className = this.getClass().getName();

	public View rootView;
	public EditText addressField;
	public EditText cityField;
	public EditText pincodeField;
	public EditText streetField;
	public View arrowButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.rootView = inflater.inflate(R.layout.activity_address, container,
			false);
		// Touches are dropped while another visible window covers this view.
		rootView.setFilterTouchesWhenObscured(true);

		streetField = (EditText) rootView.findViewById(R.id.street_et);
		addressField = (EditText) rootView.findViewById(R.id.address_et);
		cityField = (EditText) rootView.findViewById(R.id.city_et);
		pincodeField = (EditText) rootView.findViewById(R.id.pincode_et);
		arrowButton = rootView.findViewById(R.id.button_arrow_ly);

		CommonMethods.focusAndShowKeyboard(streetField, getActivity());

		arrowButton.setOnClickListener(new AddressSubmitListener(this));

		// Any exception thrown while reaching the static layout is only logged, so the view is
		// still returned.
		try {
			ScreenAppointmentNew.refreshLocationLayout
					.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}
}
