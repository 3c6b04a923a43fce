package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

/**
 * Shows the change indicator while the account holder name, or any other bank field, differs,
 * ignoring case, from the value loaded from the API.
 */
public class OpdFieldWatcher implements android.text.TextWatcher {
    public final NewCashLessSubmissionOPD opdSubmission;

    public OpdFieldWatcher(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {
        this.opdSubmission =newCashLessSubmissionOPD;
    }

    @Override
    public void beforeTextChanged(CharSequence rmAhNamesequence, int i, int start, int after) {

    }

    @Override
    public void onTextChanged(CharSequence rmAhNamesequence, int start, int before, int after) {
        // Reads ahNameEdit rather than the callback sequence, so it works on whichever field this
        // watcher is attached to.
        if (opdSubmission.ahNameEdit.getText().toString().equalsIgnoreCase(opdSubmission.accountHolderFromApi) && opdSubmission.bankDetailsUnchanged()){
            opdSubmission.bankChequeLayout.setVisibility(View.GONE);
        }else{
            opdSubmission.bankChequeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
