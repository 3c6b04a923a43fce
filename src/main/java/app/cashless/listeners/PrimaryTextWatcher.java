package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

/* Shows the cheque upload once the holder name, or any other bank detail, differs from the saved one. */
public class PrimaryTextWatcher implements TextWatcher {
    public final NewCashLessSubmission submission;

    public PrimaryTextWatcher(NewCashLessSubmission submission) {
        this.submission = submission;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the fields' current text rather than s and ignores case, so a change in
        // letter case only keeps the layout hidden. It stays shown while any other bank field
        // differs from the saved details.
        if(submission.accountHolderName.getText().toString().equalsIgnoreCase(submission.bankAccountHolder) && submission.bankDetailsUnchanged())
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
