package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class ClaimNoVisibilityWatcher implements TextWatcher {

    public final NewCashLessSubmissionIPD activity;

    public ClaimNoVisibilityWatcher(NewCashLessSubmissionIPD newCashLessSubmissionIPD){
        activity = newCashLessSubmissionIPD;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads the field itself, not s. The bank cheque section is hidden only while the typed name
     * equals accountHolderName, ignoring case, and the other bank fields match too. Any other
     * text, including empty, shows it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(activity.accountHolderEditText.getText().toString().equalsIgnoreCase(activity.accountHolderName) && activity.bankDetailsUnchanged()){
            activity.bankChequeLayout.setVisibility(View.GONE);
        }else{
            activity.bankChequeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
