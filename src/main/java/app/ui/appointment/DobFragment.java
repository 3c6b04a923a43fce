/*
 * Shows the date-of-birth entry screen, with separate day, month and year fields. onCreateView
 * inflates the layout, focuses the day field with the keyboard, attaches a text watcher to each
 * field and wires the arrow button to DobConfirmClickListener. That listener reads the three
 * fields back from this fragment and writes dobValue into it. The fields are public because those
 * listeners reach into them directly.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class DobFragment extends Fragment {
    public String tag = this.getClass().getName();

    public View rootView;
    public EditText dayEdit;
    public EditText monthEdit;
    public EditText yearEdit;
    /**
     * Joined year-month-day text, written by DobConfirmClickListener on each confirm click.
     */
    public String dobValue;
    public View arrowButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_register_dob, container, false);

        LayoutInflater.from(getActivity());

        monthEdit = rootView.findViewById(R.id.mm_tv);
        dayEdit = rootView.findViewById(R.id.dd_tv);
        yearEdit = rootView.findViewById(R.id.yy_tv);
        EditText valueEdit = rootView.findViewById(R.id.value_et);
        LinearLayout dobLayout = rootView.findViewById(R.id.dob_ly);
        // The keyboard call uses the activity's static instance rather than getActivity().
        CommonMethods.focusAndShowKeyboard(dayEdit, ScreenAppointmentNew.instance);
        dayEdit.addTextChangedListener(new DayFieldWatcher(this));
        monthEdit.addTextChangedListener(new MonthDigitWatcher(this));
        yearEdit.addTextChangedListener(new DobYearWatcher(this));

        arrowButton = rootView.findViewById(R.id.button_arrow_ly);
        arrowButton.setOnClickListener(new DobConfirmClickListener(this));

        // refreshLocationLayout is a static field on the activity. Any exception while hiding it is only
        // logged, so the view is still returned.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }
}
