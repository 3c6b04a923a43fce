/*
 * Maps the chosen row of an account-type dialog to a code on the IPD submission. Index 0, 1 and 2
 * put items[which] into accountTypeEditText and set accountType to "SB", "CA" or "BA"; any other
 * index changes nothing.
 */
package app.cashless.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdPaymentTypeListener implements DialogInterface.OnClickListener {
    public final CharSequence[] items;
    public final NewCashLessSubmissionIPD ipdSubmission;

    public IpdPaymentTypeListener(NewCashLessSubmissionIPD cashLessSubmission, CharSequence[] items) {
        this.ipdSubmission = cashLessSubmission;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The shown label comes from items while the code is fixed by index, so items needs at
        // least three entries in this order.
        switch (which) {
            case 0:
                ipdSubmission.accountTypeEditText.setText(items[which]);
                ipdSubmission.accountType = "SB";
                break;
            case 1:
                ipdSubmission.accountTypeEditText.setText(items[which]);
                ipdSubmission.accountType = "CA";
                break;
            case 2:
                ipdSubmission.accountTypeEditText.setText(items[which]);
                ipdSubmission.accountType = "BA";
                break;
        }
    }
}
