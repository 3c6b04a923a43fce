/*
 * Builds the pregnancy dates step, with month, day and year inputs for both the expected delivery
 * date and the last menstrual period. Each of the six EditTexts gets its own input watcher, and
 * each watcher is constructed with this fragment. The proceed row toggles the checkbox through
 * CheckboxToggleClickListener, and the arrow row goes to PregnancyDatesClickListener, which is
 * also built with this fragment. The views are public fields so that these watchers and listeners
 * can reach them through the fragment.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class EddFragment extends Fragment {

    public String className = this.getClass().getName();
    public View rootView;

    public EditText lmpMonth;
    public EditText lmpDay;
    public EditText lmpYear;
    public LinearLayout proceedLayout;
    public CheckBox proceedCheckBox;
    public View arrowLayout;
    public EditText eddMonth;
    public EditText eddDay;
    public EditText eddYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.appoitment_edd, container, false);
        // Touches are dropped while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        LayoutInflater.from(getActivity());

        eddMonth = (EditText) rootView.findViewById(R.id.edd_mm_tv);
        eddDay = (EditText) rootView.findViewById(R.id.edd_dd_tv);
        eddYear = (EditText) rootView.findViewById(R.id.edd_yy_tv);
        EditText eddValue = (EditText) rootView.findViewById(R.id.edd_value_et);
        LinearLayout eddLayout = (LinearLayout) rootView.findViewById(R.id.edd_dob_ly);
        proceedLayout = (LinearLayout) rootView.findViewById(R.id.lmp_proceedd_fill_ly);
        proceedCheckBox = (CheckBox) rootView.findViewById(R.id.lmp_proceedd_fill_cb);

        // focusAndShowKeyboard is called for eddDay here and for lmpDay further down, both with
        // the activity's static instance.
        CommonMethods.focusAndShowKeyboard(eddDay,ScreenAppointmentNew.instance);

        // The watchers receive the fragment rather than a single field, so they reach its public
        // date fields when they fire, not when they are attached.
        eddDay.addTextChangedListener(new EddDayInputWatcher(this));
        eddMonth.addTextChangedListener(new EddMonthInputWatcher(this));
        eddYear.addTextChangedListener(new EddYearInputWatcher(this));
        lmpMonth = (EditText) rootView.findViewById(R.id.lmp_mm_tv);
        lmpDay = (EditText) rootView.findViewById(R.id.lmp_dd_tv);
        lmpYear = (EditText) rootView.findViewById(R.id.lmp_yy_tv);

        EditText lmpDate = (EditText) rootView.findViewById(R.id.lmp_value_et);
        LinearLayout lmpLayout = (LinearLayout) rootView.findViewById(R.id.lmp_dob_ly);


        //onClick listener for checkbox
        proceedLayout.setOnClickListener(new CheckboxToggleClickListener(this));


        //on clicking of lmp and proceed feature

        CommonMethods.focusAndShowKeyboard(lmpDay,ScreenAppointmentNew.instance);
        // The last menstrual period inputs are wired the same way as the delivery date inputs
        // above. lmpMonth, lmpDay and lmpYear are assigned before their watchers are attached.
        lmpDay.addTextChangedListener(new LmpDayInputWatcher(this));
        lmpMonth.addTextChangedListener(new LmpMonthInputWatcher(this));
        lmpYear.addTextChangedListener(new LmpYearInputWatcher(this));

        //button arrow
        arrowLayout = rootView.findViewById(R.id.button_arrow_ly);
        // The arrow listener is given the fragment, so it works with whatever the date fields hold
        // at the time of the click.
        arrowLayout.setOnClickListener(new PregnancyDatesClickListener(this));


        // The static refresh-location layout is hidden on this step. Any exception is printed and
        // the view is still returned.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return rootView;

    }
}
