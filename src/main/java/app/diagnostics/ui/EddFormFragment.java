/*
 * Builds the form for the EDD and LMP dates, each entered as separate day, month and year fields.
 * onCreateView binds the fields and attaches a text watcher to each one. It also attaches click
 * listeners to the LMP checkbox row and the submit arrow, passing this fragment so they can read
 * its public fields. On submit, EddSubmitClickListener joins each date's fields as year-month-day,
 * stores them under "lmp" and "edd", and advances the host ScreenDiagnosticsActivity.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class EddFormFragment extends Fragment {
    public String className =  this.getClass().getName();

    public View rootView;
    public View arrowLayout;
    /**
     * Public and read by the watchers and EddSubmitClickListener; null until onCreateView runs.
     */
    public EditText eddDayField, eddMonthField, eddYearField, lmpDayField, lmpMonthField, lmpYearField;
    public CheckBox lmpCheckBox;
    public LinearLayout lmpFillLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.appoitment_edd, container, false);
        // Touches that arrive while another visible window covers the view are discarded.
        rootView.setFilterTouchesWhenObscured(true);

        LayoutInflater.from(getActivity());
        eddMonthField = (EditText) rootView.findViewById(R.id.edd_mm_tv);
        eddDayField = (EditText) rootView.findViewById(R.id.edd_dd_tv);
        eddYearField = (EditText) rootView.findViewById(R.id.edd_yy_tv);
        EditText eddValueField = (EditText) rootView.findViewById(R.id.edd_value_et);
        LinearLayout fieldlayout = (LinearLayout)  rootView.findViewById(R.id.edd_dob_ly);
        lmpFillLayout = (LinearLayout) rootView.findViewById(R.id.lmp_proceedd_fill_ly);
        lmpCheckBox = (CheckBox) rootView.findViewById(R.id.lmp_proceedd_fill_cb);

        CommonMethods.focusAndShowKeyboard(eddDayField, ScreenDiagnosticsActivity.instance);
        eddDayField.addTextChangedListener(new DigitFieldWatcher(this));

        eddMonthField.addTextChangedListener(new FocusAdvanceWatcher(this));

        eddYearField.addTextChangedListener(new EddYearWatcher(this));

        EditText lmpValueField = (EditText) rootView.findViewById(R.id.lmp_value_et);
        LinearLayout lmpfieldlayout = (LinearLayout)  rootView.findViewById(R.id.lmp_dob_ly);
        lmpMonthField = (EditText) rootView.findViewById(R.id.lmp_mm_tv);
        lmpDayField = (EditText) rootView.findViewById(R.id.lmp_dd_tv);
        lmpYearField = (EditText) rootView.findViewById(R.id.lmp_yy_tv);

        // The click listener goes on the whole lmpFillLayout row rather than on lmpCheckBox alone.
        lmpFillLayout.setOnClickListener(new CheckBoxToggleListener(this));

        CommonMethods.focusAndShowKeyboard(lmpDayField, ScreenDiagnosticsActivity.instance);
        lmpDayField.addTextChangedListener(new LmpDayDigitWatcher(this));

        lmpMonthField.addTextChangedListener(new LmpMonthDigitWatcher(this));

        lmpYearField.addTextChangedListener(new YearInputWatcher(this));

        arrowLayout = rootView.findViewById(R.id.button_arrow_ly);
        // The arrow is the submit control. When a year field is empty, the matching date is stored
        // as an empty string.
        arrowLayout.setOnClickListener(new EddSubmitClickListener(this));

        // Hides the host's static refresh-location row; any exception is printed and creation
        // continues.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
