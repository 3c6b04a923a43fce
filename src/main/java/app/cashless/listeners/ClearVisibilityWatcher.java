package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

/**
 * Shows the cheque upload while the re-entered account number, or any other bank detail, differs
 * from the saved one, ignoring case.
 */
public class ClearVisibilityWatcher implements TextWatcher {

    private final NewCashLessSubmission submission;

    public ClearVisibilityWatcher(NewCashLessSubmission newCashLessSubmission){
        submission = newCashLessSubmission;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from the field, not from s, and is not trimmed, so extra spaces count
        // as a change. The other bank fields must match too for the layout to hide.
        String trimmed = submission.reAccountNumberField.getText().toString();
        if (trimmed.equalsIgnoreCase(submission.bankAccountNumber) && submission.bankDetailsUnchanged()) {
            submission.bankChequeLayout.setVisibility(View.GONE);
        }
        else {
            submission.bankChequeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
