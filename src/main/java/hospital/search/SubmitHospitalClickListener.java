/*
 * Checks the add-hospital form on submit and, if every check passes, returns its values to the
 * calling activity. The checks run in order and stop at the first failure. Blank mandatory fields
 * give a toast. A phone number that is not exactly 10 characters long, or a pin code that
 * isValidPinCode rejects, each give a dialog through profileCompleteness.
 */
package hospital.search;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class SubmitHospitalClickListener implements View.OnClickListener {
  public final HospitalSearchNewActivity activity;

  public SubmitHospitalClickListener(HospitalSearchNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {

    if (CommonUtils.isTextBlank(activity.pinCodeEdit)
        || CommonUtils.trimmedTextEqualsIgnoreCase(activity.stateEdit, "") || CommonUtils.isTextBlank(activity.phoneEdit)
        || CommonUtils.isTextBlank(activity.cityEdit) || CommonUtils.isTextBlank(
        activity.hospitalNameEdit) || CommonUtils.isTextBlank(activity.addressEdit)) {

      Toast.makeText(activity, "Please enter mandatory fields", Toast.LENGTH_LONG).show();
    } else if (CommonUtils.textLength(activity.phoneEdit) != 10) {
      CommonMethods.profileCompleteness(activity, "",
          "Please enter valid mobile number");
    } else if (!HospitalSearchNewActivity.isValidPinCode(activity.pinCodeEdit.getText().toString())) {
      CommonMethods.profileCompleteness(activity, "",
          "Please enter valid pin code");
    } else {
      // The caller receives result code 2 and reads the six values under these keys; note that the
      // phone number uses the key "phnNumber". setResult comes before finish so the result is
      // returned as the activity closes.
      Intent intent = new Intent();
      intent.putExtra("pinCode", activity.pinCodeEdit.getText().toString());
      intent.putExtra("state", activity.stateEdit.getText().toString());
      intent.putExtra("city", activity.cityEdit.getText().toString());
      intent.putExtra("hospital", activity.hospitalNameEdit.getText().toString());
      intent.putExtra("address", activity.addressEdit.getText().toString());
      intent.putExtra("phnNumber", activity.phoneEdit.getText().toString());
      activity.setResult(2, intent);
      activity.finish();
    }
  }
}
