/*
 * Switches the IPD form between a new-case layout and a pre/post-hospitalisation layout when the
 * claim type spinner changes. Position 0 clears the location, hospital and date fields and shows
 * the state and city spinners. Any other position switches to free-text state and city fields if
 * earlier hospitalisation entries exist; otherwise it shows an error and forces the spinner back
 * to 0. isNewCase records which layout is active for the rest of the screen.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdTypeSelectListener implements AdapterView.OnItemSelectedListener{
    public final NewCashLessSubmissionIPD screen;

    public IpdTypeSelectListener(NewCashLessSubmissionIPD newCashLessSubmissionIPD){
        screen = newCashLessSubmissionIPD;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only position 0 is the new case; every other position is treated the same way.
        if (position == 0) {
            screen.isNewCase = true;
            screen.prePostHospitalInfoLayout.setVisibility(View.GONE);
            screen.rightStateEditText.setVisibility(View.GONE);
            screen.rightStateEditText.setText("");
            screen.editTextCity.setVisibility(View.GONE);
            screen.editTextCity.setText("");
            screen.pinCodeEditText.setText("");
            screen.pinCodeEditText.setEnabled(true);
            screen.rightHospitalEditText.setText("");
            screen.rightHospitalEditText.setEnabled(true);
            screen.admissionDateText.setText("");
            screen.dischargeDateText.setText("");
            screen.spinnerState.setVisibility(View.VISIBLE);
            screen.citySpinner.setVisibility(View.VISIBLE);
            screen.spinnerState.setSelected(false);
            screen.spinnerState.setSelection(0, true);
            screen.spinnerState.setSelection(Integer.MIN_VALUE, true);
            screen.citySpinner.setSelected(false);
            screen.citySpinner.setSelection(0, true);
            screen.citySpinner.setSelection(Integer.MIN_VALUE, true);
            // The container layouts are made non-clickable only in this path; the other branch
            // leaves their clickable state unchanged.
            screen.rightStateLayout.setClickable(false);
            screen.dischargeLayout.setClickable(false);
            screen.rightPinLayout.setClickable(false);
            screen.rightHospitalLayout.setClickable(false);
            screen.admissionDateLayout.setClickable(false);
            screen.dischargeDateLayout.setClickable(false);

        }
        else {
            screen.isNewCase = false;
            // The pre/post layout needs at least one earlier hospitalisation entry in
            // prePostHospitalList.
            if(screen.prePostHospitalList.size()>0){

                screen.prePostHospitalInfoLayout.setVisibility(View.VISIBLE);
                screen.spinnerState.setVisibility(View.GONE);
                screen.citySpinner.setVisibility(View.GONE);
                screen.rightStateEditText.setVisibility(View.VISIBLE);
                screen.editTextCity.setVisibility(View.VISIBLE);
                // The hospital spinner is reset so no earlier hospital stays chosen after the
                // switch.
                screen.hospitalSpinner.setSelected(false);
                screen.hospitalSpinner.setSelection(0,true);
                screen.hospitalSpinner.setSelection(Integer.MIN_VALUE, true);
                screen.rightStateTextView.setHint("State");
                screen.rightCityTextView.setHint("City");
            }else{
                CommonMethods.profileCompleteness(screen, "Error", "Please submit hospitalization bill to avail PrePost claim benefits");
                // Resetting to 0 normally fires this listener again with position 0, so the
                // new-case reset branch runs afterwards.
                screen.claimTypeDropdown.setSelection(0);
                screen.prePostHospitalInfoLayout.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
