/*
 * Asks for the patient's full name in a single-field form. When the flow's default_profile value
 * is "true", the field is prefilled with the session's default patient name and titled for
 * confirmation; otherwise it starts empty. FullNameNextClickListener, set on the arrow, moves the
 * flow on.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

/**
 * The fragment in which the name is input.
 */
public class FullNameFragment extends Fragment {

	public View rootView;
	public String className = getClass().getName();
	public TextView titleView;

	public EditText valueField;
	public View arrowLayout;

	public FullNameFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.generic_form_single_field, container, false);
		rootView.setFilterTouchesWhenObscured(true);

		LayoutInflater inf = LayoutInflater.from(getActivity());
		valueField = (EditText) rootView.findViewById(R.id.value_et);
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		arrowLayout = rootView.findViewById(R.id.button_arrow_ly);

		String value = "";

		value = Constants.getSessionManager(getActivity()).getDefaultPatient().full_name;
		String title = "Full Name";
		String hint = title;

		// flowValues must hold default_profile, or equals is called on null and throws; the
		// comparison is case-sensitive.
		if (((ScreenAppointmentNew)getActivity()).flowValues.get("default_profile").equals("true")) {
			title = "Confirm Your Full Name";
			hint = "Full Name";
		} else {
			// For any other profile the default patient's name is cleared, so it is not offered.
			value = "";
		}

		titleView.setText(title);
		CommonMethods.configureEditText(valueField, hint, value, 30, 1, 4);

		CommonMethods.focusAndShowKeyboard(valueField, getActivity());

		arrowLayout.setOnClickListener(new FullNameNextClickListener(this));

		// Any exception while hiding the activity's static location layout is printed and ignored,
		// so the view is still returned.
		try
		{
			ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rootView;
	}
}
