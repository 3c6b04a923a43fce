/*
 * Shows a short toast when the pin code reaches exactly 6 characters and isValidPinCode rejects
 * it. Input of any other length is not checked here. The toast neither blocks typing nor prevents
 * submitting.
 */
package hospital.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class PinCodeWatcher  implements TextWatcher {
  public final HospitalSearchNewActivity activity;

  public PinCodeWatcher(HospitalSearchNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
                            int count) {
    if (s.length() == 6) {
      // Checks the text of activity.pinCodeEdit rather than s, so the check applies to the changed
      // text only when this watcher is attached to that field.
      if (!HospitalSearchNewActivity.isValidPinCode(activity.pinCodeEdit.getText().toString())) {
        Toast.makeText(activity, "Pin code is not valid.", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
