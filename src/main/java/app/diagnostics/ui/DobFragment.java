/*
 * Collects a date of birth as three separate text fields for day, month and year, and submits them
 * through an arrow view. onCreateView inflates the form, puts focus and the keyboard on the day
 * field, and attaches its own text watcher to each field. It then wires the arrow to
 * DobSubmitClickListener, which reads these public fields and stores the joined value in dobValue.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class DobFragment extends Fragment {

    public EditText dayField, monthField, yearField;
    public View rootView, arrowView;
    public String dobValue;
    public String className = this.getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_register_dob, container, false);
        LayoutInflater.from(getActivity());
        monthField = (EditText) rootView.findViewById(R.id.mm_tv);
        dayField = (EditText) rootView.findViewById(R.id.dd_tv);
        yearField = (EditText) rootView.findViewById(R.id.yy_tv);
        EditText valueTv = (EditText) rootView.findViewById(R.id.value_et);
        LinearLayout dob_ly = (LinearLayout) rootView.findViewById(R.id.dob_ly);

        // The helper takes the activity's static instance, not getActivity().
        CommonMethods.focusAndShowKeyboard(dayField, ScreenDiagnosticsActivity.instance);

        dayField.addTextChangedListener(new DigitInputWatcher(this));

        monthField.addTextChangedListener(new DigitInputTextWatcher(this));
        yearField.addTextChangedListener(new YearInputWatcher(this));


        arrowView = rootView.findViewById(R.id.button_arrow_ly);
        arrowView.setOnClickListener(new DobSubmitClickListener(this));

        // The location refresh bar is a static view on the activity. Any failure hiding it, such
        // as a null field, is printed and ignored, so the form is still returned.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


}
