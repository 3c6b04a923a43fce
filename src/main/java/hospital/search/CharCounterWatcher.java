/*
 * Updates the activity's counter label on every text change to the current length out of 200, such
 * as "37/200" after 37 characters. It only shows the count and never stops typing past 200.
 */
package hospital.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class CharCounterWatcher implements TextWatcher {
  public final HospitalSearchNewActivity activity;

  public CharCounterWatcher(HospitalSearchNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    activity.countText.setText(charSequence.length() + "/" + 200);
  }
  @Override
  public void afterTextChanged(Editable editable) {}
}
