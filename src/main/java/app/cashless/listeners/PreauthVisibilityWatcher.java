package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class PreauthVisibilityWatcher implements TextWatcher {
    public final NewCashLessSubmissionIPD activity;

    public PreauthVisibilityWatcher(NewCashLessSubmissionIPD newCashLessSubmissionIPD){
        this.activity = newCashLessSubmissionIPD;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself, not s. The bank cheque section is hidden only while the typed
        // number equals accountNumber2, ignoring case, and the other bank fields match too. Any
        // other text shows it.
        if (activity.accountNumberEditText.getText().toString().equalsIgnoreCase(activity.accountNumber) && activity.bankDetailsUnchanged()) {
            activity.bankChequeLayout.setVisibility(View.GONE);
        } else {
            activity.bankChequeLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
