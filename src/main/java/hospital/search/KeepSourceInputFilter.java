/*
 * Input filter that returns null from filter for every edit; Android reads null as accepting the
 * source text exactly as typed.
 */
package hospital.search;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;

public class KeepSourceInputFilter implements InputFilter {
  public KeepSourceInputFilter(HospitalSearchNewActivity activity) {}

  @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                        int dstart, int dend) {
    return null;
  }
}
