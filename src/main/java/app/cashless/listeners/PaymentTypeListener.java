/*
 * Maps the chosen row of an account-type dialog to a code on NewCashLessSubmission. Index 0, 1 and
 * 2 write items[which] into accountTypeField and set bankAccountType to "SB", "CA" or "BA"; any
 * other index is ignored.
 */
package app.cashless.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class PaymentTypeListener implements DialogInterface.OnClickListener {
    public final CharSequence[] items;
    public final NewCashLessSubmission submission;

    public PaymentTypeListener(NewCashLessSubmission cashLessSubmission, CharSequence[] items) {
        this.submission = cashLessSubmission;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Label and code come from separate sources, so items needs at least three entries in this
        // same order.
        switch (which) {
            case 0:
                submission.accountTypeField.setText(items[which]);
                submission.bankAccountType = "SB";
                break;
            case 1:
                submission.accountTypeField.setText(items[which]);
                submission.bankAccountType = "CA";
                break;
            case 2:
                submission.accountTypeField.setText(items[which]);
                submission.bankAccountType = "BA";
                break;
        }
    }
}
