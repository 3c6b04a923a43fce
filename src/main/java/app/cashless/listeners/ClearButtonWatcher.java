package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class ClearButtonWatcher implements TextWatcher {
    public final NewCashLessSubmissionIPD activity;

    public ClearButtonWatcher(NewCashLessSubmissionIPD activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every text change. The field is compared with originalAccountNumber ignoring
        // case: a match, with the other bank fields matching too, hides the cheque section and
        // any difference shows it.
        if (activity.confirmAccountField.getText().toString().equalsIgnoreCase(activity.accountNumber) && activity.bankDetailsUnchanged()){
            activity.bankChequeLayout.setVisibility(View.GONE);
        }else{
            activity.bankChequeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
