/*
 * Checks the employee form in the order ID, name, date of birth and stops at the first blank field
 * with a toast. When all three are filled it rebuilds the fragment's formParams, putting the ID
 * under empNo and leaving enrollId and policyNo empty. It then starts the fragment's
 * EmployeeSubmitTask if a network is connected, and shows an offline dialog otherwise.
 */
package app.tpa.enrollment;

import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.HashMap;

/**
 * EmployeeValidateListener - validation listener
 * Used for validating the employee fields
 */
class EmployeeValidateListener implements View.OnClickListener {

    private final EmployeeIdFragment fragment;

    EmployeeValidateListener(EmployeeIdFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        // Each field is checked two ways: blank text, or trimmed text compared with the empty
        // string.
        if (CommonUtils.isTextBlank(fragment.enrollIdInput) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.enrollIdInput,
                ""))
        {
            Toast.makeText(fragment.getActivity(), "Please enter Enrollment ID", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.isTextBlank(fragment.nameInput) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.nameInput, ""))
        {
            Toast.makeText(fragment.getActivity(), "Please enter Full name", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.isTextBlank(fragment.dobInput) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.dobInput,
                ""))
        {
            Toast.makeText(fragment.getActivity(), "Please enter Date of Birth", Toast.LENGTH_LONG).show();
        } else {
            // A new map is built on each submit, so values from an earlier attempt never carry
            // over.
            fragment.formParams = new HashMap<>();
            fragment.formParams.put("enrollId", "");
            // The ID is sent untrimmed here, unlike the enrollment screen, which trims it.
            fragment.formParams.put("empNo", fragment.enrollIdInput.getText().toString());
            fragment.formParams.put("empName", fragment.nameInput.getText().toString());
            fragment.formParams.put("dob", fragment.dobInput.getText().toString());
            fragment.formParams.put("policyNo", "");
            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                // fragment.new is needed because EmployeeSubmitTask is an inner class of the
                // fragment; the request starts only after the connectivity check passes.
                fragment.new EmployeeSubmitTask(fragment.getActivity(),
                        "https://api.insurer.example/mobilerest/mobileapp/selectNotifyMeInfo", fragment.formParams).execute();
            } else {
                EcardHelper.showOkDialog(fragment.getActivity(), "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
