/*
 * Input filter whose filter returns null for every edit, which Android treats as keeping the typed
 * text unchanged, so it places no limit on input.
 */
package hospital.search;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class AcceptAllInputFilter implements InputFilter {
  public AcceptAllInputFilter(HospitalSearchNewActivity activity) {}

  @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                        int dstart, int dend) {
    return null;
  }
}
