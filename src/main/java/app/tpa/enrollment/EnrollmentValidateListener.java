/*
 * Validates the enrollment form field by field and shows a toast for the first blank one, checking
 * the ID, then the name, then the date of birth. When all three are filled it rebuilds the
 * fragment's formParams with the trimmed ID under enrollId and empty empNo and policyNo. It then
 * starts EnrollmentSubmitTask, or shows an offline dialog when no network is connected.
 */
package app.tpa.enrollment;

import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.HashMap;

// EnrollmentValidateListener - validation listener
class EnrollmentValidateListener implements View.OnClickListener {
    private final EnrollmentIdFragment fragment;
    EnrollmentValidateListener(EnrollmentIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both checks must be false for a field to pass; the second one compares the trimmed text
        // with the empty string.
        if (CommonUtils.isTextBlank(fragment.enrollIdInput) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.enrollIdInput, ""))
        {
            Toast.makeText(fragment.getActivity(), "Please enter Enrollment ID", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.isTextBlank(fragment.nameInput) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.nameInput, ""))
        {
            Toast.makeText(fragment.getActivity(), "Please enter Full name", Toast.LENGTH_LONG).show();
        } else if (CommonUtils.isTextBlank(fragment.dobInput) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.dobInput, ""))
        {
            Toast.makeText(fragment.getActivity(), "Please enter Date of Birth", Toast.LENGTH_LONG).show();
        } else {
            // A new map on every submit, so an earlier attempt's values cannot leak into this one.
            fragment.formParams = new HashMap<>();
            // Trimmed before sending; for example, an input of " E12 " is sent as "E12". The name
            // and date are sent as typed.
            fragment.formParams.put("enrollId", fragment.enrollIdInput.getText().toString().trim());
            fragment.formParams.put("empNo", "");
            fragment.formParams.put("empName", fragment.nameInput.getText().toString());
            fragment.formParams.put("dob", fragment.dobInput.getText().toString());
            fragment.formParams.put("policyNo", "");
            // Connectivity is checked before the task is created, so offline taps never start a
            // request or show the spinner.
            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                // EnrollmentSubmitTask is an inner class, so it is created through the fragment
                // instance.
                fragment.new EnrollmentSubmitTask(fragment.getActivity(),
                        "https://api.insurer.example/mobilerest/mobileapp/selectNotifyMeInfo", fragment.formParams).execute();
            } else {
                EcardHelper.showOkDialog(fragment.getActivity(), "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
