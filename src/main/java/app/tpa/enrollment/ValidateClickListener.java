/*
 * Checks the three inputs of PolicyNumberFragment in order and shows a toast for the first one
 * that is empty. When all are filled, it builds the lookup request on the fragment and starts
 * EnrollmentLookupTask, but only if the network is connected.
 */
package app.tpa.enrollment;

import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.HashMap;

public class ValidateClickListener implements View.OnClickListener {

    public final PolicyNumberFragment fragment;

    public ValidateClickListener(PolicyNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A field fails if it is blank or its trimmed text is empty, so spaces alone fail too.
        // Only the first failing field is reported; for example, with the policy number and the
        // date both empty, only the enrollment ID toast shows.
        if (CommonUtils.isTextBlank(fragment.policyNoEdit) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.policyNoEdit, ""))
            Toast.makeText(fragment.getActivity(), "Please enter Enrollment ID", Toast.LENGTH_LONG).show();
        else if (CommonUtils.isTextBlank(fragment.nameEdit) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.nameEdit, ""))
            Toast.makeText(fragment.getActivity(), "Please enter Full name", Toast.LENGTH_LONG).show();
        else if (CommonUtils.isTextBlank(fragment.dobEdit) || CommonUtils.trimmedTextEqualsIgnoreCase(fragment.dobEdit, ""))
            Toast.makeText(fragment.getActivity(), "Please enter Date of Birth", Toast.LENGTH_LONG).show();
        else {
            // A fresh map is stored on the fragment on each valid tap. enrollId and empNo are sent
            // empty, and the three typed values are sent untrimmed.
            fragment.params = new HashMap<>();
            fragment.params.put("enrollId", "");
            fragment.params.put("empNo", "");
            fragment.params.put("empName", fragment.nameEdit.getText().toString());
            fragment.params.put("dob", fragment.dobEdit.getText().toString());
            fragment.params.put("policyNo", fragment.policyNoEdit.getText().toString());
            // With no connection, no request is made and a dialog asks the user to turn on Wi-Fi
            // or mobile data.
            if (CommonMethods.isNetworkConnected(fragment.getActivity()))
                fragment.new EnrollmentLookupTask(fragment.getActivity(), "https://portal.example/mobilerest/mobileapp/selectNotifyMeInfo", fragment.params).execute();
            else
                EcardHelper.showOkDialog(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
