/*
 * Enables the add-hospital submit button only while every form field meets its length rule, and
 * disables and greys it otherwise. Whichever field changed, all six fields are read again. The
 * same watcher can therefore be attached to each field and always judges the whole form.
 */
package hospital.search;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class FormFieldsWatcher implements TextWatcher {
  public final EditText pinCodeField;
  public final EditText stateField;
  public final EditText phoneField;
  public final EditText cityField;
  public final EditText hospitalField;
  public final EditText addressField;
  public final Button submitButton;
  public final Activity activity;

  public FormFieldsWatcher(HospitalSearchNewActivity searchActivity, EditText pinCodeField,
                            EditText stateField, EditText phoneField, EditText cityField,
                            EditText hospitalField, EditText addressField, Button submitButton, Activity activity) {
    this.pinCodeField = pinCodeField;
    this.stateField = stateField;
    this.phoneField = phoneField;
    this.cityField = cityField;
    this.hospitalField = hospitalField;
    this.addressField = addressField;
    this.submitButton = submitButton;
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Rules: the pin code has exactly 6 characters, the state more than 3, the phone exactly 10,
    // and the city, hospital and address at least one each. Example: a pin of "56001" has 5
    // characters, so the button stays disabled and grey even when every other field passes.
    if (pinCodeField.getText().length() == 6 && stateField.getText().length() > 3 &&
        phoneField.getText().length() == 10 && cityField.getText().length() > 0 &&
        hospitalField.getText().length() > 0 &&
        addressField.getText().length() > 0) {
      submitButton.setEnabled(true);
      // The background colour follows the enabled state, so the user can see when submitting is
      // possible.
      CommonUtils.setButtonBackgroundColor(activity, R.color.light_green_tpa, submitButton);
    } else {
      submitButton.setEnabled(false);
      CommonUtils.setButtonBackgroundColor(activity, R.color.light_grey, submitButton);
    }
  }
  @Override
  public void afterTextChanged(Editable editable) { }
}
