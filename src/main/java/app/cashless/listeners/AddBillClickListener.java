/*
 * Click handler for the IPD cashless submission screen. It reads the bill number, date and amount
 * fields and pairs them with submission.lastRequest. It stores the result in the shared bill list,
 * shows it in the breakup list and resets the inputs.
 */
package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;
import com.peltezo.vidalhealth.TPA.model.Bill_List;

import app.text.CommonUtils;

/**
 * Appends a bill built from the three inputs to submission.billList, then clears those inputs.
 */
public class AddBillClickListener implements View.OnClickListener {

    private final NewCashLessSubmissionIPD submission;

    public AddBillClickListener(NewCashLessSubmissionIPD newCashLessSubmissionIPD){
        submission = newCashLessSubmissionIPD;
    }

    @Override
    public void onClick(View v) {

        String billNumber = CommonUtils.trimmedText(submission.billNumberEditText);
        String billDate = CommonUtils.trimmedText(submission.billDateEditText);
        String preauth = submission.lastRequest;
        String amount = CommonUtils.trimmedText(submission.billBreakupAmountEditText);


        // All three trimmed values must be non-empty, or the click does nothing and shows no
        // message; lastRequest is not checked here.
        if ((!billNumber.isEmpty()) && (!billDate.isEmpty()) && (!amount.isEmpty())) {

            Bill_List billList = new Bill_List(
                    billNumber, billDate, preauth, amount);
            submission.billList.add(billList);
            // Only the one new last row is reported to the adapter, so existing rows are not
            // rebound.
            submission.billBreakupAdapter.notifyItemInserted(submission.billList.size() - 1);
            submission.billNumberEditText.setText("");
            submission.billDateEditText.setText("");
            submission.billBreakupAmountEditText.setText("");
            CommonUtils.setIpdTextColor(submission, R.color.seleted_text_green,submission.billDetailsTitleText);
            // Set visible on every successful add, so the list appears once it holds a bill.
            submission.billBreakupRecyclerView.setVisibility(View.VISIBLE);

        }
    }
}
