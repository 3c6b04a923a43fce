/*
 * Fills the IPD screen's hospital section from the earlier hospitalisation chosen in a spinner. It
 * loads cities for that record's state and shows state and city as text looked up in the screen's
 * maps. It copies the pin code, hospital name and dates into the form and hides the state and city
 * spinners. It also stores the record's IDs and phone number in the screen's fields. The spinner
 * position indexes straight into hospitalInfoList, so the two must stay in the same order.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

/* Fills the hospital fields from the selected earlier hospitalisation. */
public class HospitalSelectionListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmissionIPD ipd;

    public HospitalSelectionListener(NewCashLessSubmissionIPD ipd) {
        this.ipd = ipd;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        String pDob = ipd.hospitalInfoList.get(selectedPosition).stateName;
        String stateId = ipd.hospitalInfoList.get(selectedPosition).stateId;
        // Called with the screen and the chosen record's state ID.
        NewCashLessSubmissionIPD.loadCities(ipd, stateId);

        String pGender = ipd.hospitalInfoList.get(selectedPosition).cityName;
        ipd.selectedCityId = ipd.hospitalInfoList.get(selectedPosition).cityID;

        String pinCode = ipd.hospitalInfoList.get(selectedPosition).pincode;
        String hospName = ipd.hospitalInfoList.get(selectedPosition).prevhospname;
        String AdmissionDate = ipd.hospitalInfoList.get(selectedPosition).prevhospAdmissionDate;
        String dischargeDate = ipd.hospitalInfoList.get(selectedPosition).prevhospischargeDate;

        String selectedHospValue = (String) parent.getSelectedItem();
        if (selectedHospValue != null) {
            CommonUtils.printConcat("Selected hosp: ", selectedHospValue, System.out);
        }

        ipd.rightStateEditText.setVisibility(View.VISIBLE);
        // State and city text come from stateMap and cityMap by ID, not from the record's own
        // names. An ID missing from a map leaves the field blank.
        ipd.rightStateEditText.setText(ipd.stateMap.get(stateId));
        ipd.editTextCity.setVisibility(View.VISIBLE);
        ipd.editTextCity.setText(ipd.cityMap.get(ipd.selectedCityId));
        ipd.pinCodeEditText.setText(pinCode);
        // Pin code and hospital name are locked because they come from the chosen record.
        ipd.pinCodeEditText.setEnabled(false);
        ipd.rightHospitalEditText.setText(hospName);
        ipd.rightHospitalEditText.setEnabled(false);
        ipd.admissionDateText.setText(AdmissionDate);
        ipd.dischargeDateText.setText(dischargeDate);

        // The state and city spinners are hidden, so only the read-only state and city text fields
        // stay visible.
        ipd.spinnerState.setVisibility(View.GONE);
        ipd.citySpinner.setVisibility(View.GONE);
        ipd.rightStateLayout.setClickable(true);
        ipd.dischargeLayout.setClickable(true);
        ipd.rightPinLayout.setClickable(true);
        ipd.rightHospitalLayout.setClickable(true);
        ipd.admissionDateLayout.setClickable(true);
        ipd.dischargeDateLayout.setClickable(true);

        // These fields repeat the record's stateId, cityID and pincode shown above, along with its
        // sequence IDs.
        ipd.preHospSeqId = ipd.hospitalInfoList.get(selectedPosition).prevHospClaimSeqID;
        ipd.hospSeqId = ipd.hospitalInfoList.get(selectedPosition).hospSeqId;
        ipd.hospStateId = ipd.hospitalInfoList.get(selectedPosition).stateId;
        ipd.hospCityId = ipd.hospitalInfoList.get(selectedPosition).cityID;
        ipd.hospPincode = ipd.hospitalInfoList.get(selectedPosition).pincode;
        ipd.hospPhoneNo = ipd.hospitalInfoList.get(selectedPosition).phHosp1;
        // Falls back to the second phone number when the first is empty.
        if (ipd.hospPhoneNo.isEmpty()) {
            ipd.hospPhoneNo = ipd.hospitalInfoList.get(selectedPosition).phHosp2;
        } else {
            ipd.hospPhoneNo = ipd.hospitalInfoList.get(selectedPosition).phHosp1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
