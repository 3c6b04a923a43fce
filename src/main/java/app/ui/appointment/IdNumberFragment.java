/*
 * Shows a single-field form for the number of the ID type chosen earlier in the flow, with the
 * title and hint built from that type. It focuses the field with the keyboard shown and wires the
 * arrow button to IdNumberClickListener, which validates the number and navigates.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class IdNumberFragment extends Fragment {

    public View rootView;
    public EditText valueField;
    public TextView titleView;
    public View arrowLayout;
    public String className = getClass().getName();
    public String idTypeLabel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        LayoutInflater.from(getActivity());


        valueField = rootView.findViewById(R.id.value_et);

        titleView = rootView.findViewById(R.id.title_tv);
        // The label reads "Passport number" when flowValues holds "Passport" under id_type, and it
        // serves as both the title and part of the hint.
        idTypeLabel = CommonUtils.appendTwoStrings(new StringBuilder(), ((ScreenAppointmentNew) getActivity()).flowValues.get("id_type"), " number");
        titleView.setText(idTypeLabel);


        Constants.getInstance(getActivity()).getConfigModel();
        String hint = CommonUtils.concatTwoStrings("Type your ", idTypeLabel);

        CommonMethods.configureEditText(valueField, hint, "", 30, 1, 7);
        arrowLayout = rootView.findViewById(R.id.button_arrow_ly);


        CommonMethods.focusAndShowKeyboard(valueField,getActivity());
        // The listener reads valueField from this fragment, which is why the field is assigned
        // before the listener is attached.
        arrowLayout.setOnClickListener(new IdNumberClickListener(this));
        // Hides the shared location refresh bar; exceptions are printed and swallowed so the view
        // is still returned.
        try{
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

}
