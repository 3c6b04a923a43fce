/*
 * Input filter that accepts every edit unchanged: returning null from filter keeps the typed text
 * as it is. The constructor argument is not stored.
 */
package app.cashless.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdInputFilter implements InputFilter {

    public IpdInputFilter(NewCashLessSubmissionIPD newCashLessSubmissionIPD){

    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
