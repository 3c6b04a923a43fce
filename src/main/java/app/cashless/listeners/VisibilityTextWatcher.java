package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

/**
 * Shows the bank cheque layout while the re-entered account number, or any other bank field,
 * differs from the one returned by the API. Case is ignored.
 */
public class VisibilityTextWatcher implements TextWatcher {
    public final NewCashLessSubmissionOPD opdActivity;

    public VisibilityTextWatcher(NewCashLessSubmissionOPD opdActivity) {
        this.opdActivity = opdActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads reAccNoEdit rather than s. A null accountNumberFromApi never matches, so the
        // layout stays visible.
        if (opdActivity.reAccNoEdit.getText().toString().equalsIgnoreCase(opdActivity.accountNumberFromApi) && opdActivity.bankDetailsUnchanged()) {
            opdActivity.bankChequeLayout.setVisibility(View.GONE);
        } else {
            opdActivity.bankChequeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
