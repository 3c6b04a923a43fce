/*
 * Input filter whose filter always returns null, which tells Android to keep each edit unchanged,
 * so text passes through untouched.
 */
package hospital.search;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class PassThroughInputFilter implements InputFilter {
  public PassThroughInputFilter(HospitalSearchNewActivity activity) {}

  @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                        int dstart, int dend) {
    return null;
  }
}
