package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

/* Shows the cheque upload once the account number, or any other bank detail, differs from the saved one. */
public class SecondaryTextWatcher implements TextWatcher {
    public final NewCashLessSubmission submission;

    public SecondaryTextWatcher(NewCashLessSubmission submission) {
        this.submission = submission;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The cheque layout is shared with the holder name, re-entered number and IFSC watchers, so
        // it is hidden only while all of those fields match the saved details too.
        if(submission.accountNumberField.getText().toString().equalsIgnoreCase(submission.bankAccountNumber) && submission.bankDetailsUnchanged())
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
