package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

/* Shows the clear button once the secondary text differs from its original value. */
public class SecondaryTextWatcher implements TextWatcher {
    public final NewCashLessSubmission submission;

    public SecondaryTextWatcher(NewCashLessSubmission submission) {
        this.submission = submission;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This shares clearButton with the primary watcher, so whichever watcher fires last sets
        // its visibility. Case-only changes and a null secondaryOriginal behave as in the primary
        // watcher.
        if(submission.accountNumberField.getText().toString().equalsIgnoreCase(submission.bankAccountNumber))
        {
            submission.bankChequeLayout.setVisibility(View.GONE);
        }
        else{
            submission.bankChequeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
