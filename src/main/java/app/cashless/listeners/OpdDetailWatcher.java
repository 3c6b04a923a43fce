package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

/**
 * Shows the change indicator while the account number, or any other bank field, differs, ignoring
 * case, from the value loaded from the API.
 */
public class OpdDetailWatcher implements android.text.TextWatcher {
    public final NewCashLessSubmissionOPD opdSubmission;

    public OpdDetailWatcher(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {
        this.opdSubmission =newCashLessSubmissionOPD;
    }

    @Override
    public void beforeTextChanged(CharSequence rmAccNumbersequence, int i, int start, int after) {

    }

    @Override
    public void onTextChanged(CharSequence rmAccNumbersequence, int start, int before, int after) {
        // Reads accNoEdit rather than the callback sequence, so it works on whichever field this
        // watcher is attached to.
        if (opdSubmission.accNoEdit.getText().toString().equalsIgnoreCase(opdSubmission.accountNumberFromApi) && opdSubmission.bankDetailsUnchanged()){
            opdSubmission.bankChequeLayout.setVisibility(View.GONE);
        }else{
            opdSubmission.bankChequeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
