/*
 * Input filter that leaves every edit unchanged, because filter returns null. The submission
 * passed in is not kept.
 */
package app.cashless.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionInputFilter implements InputFilter {
    public SubmissionInputFilter(NewCashLessSubmission newCashLessSubmission){
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
