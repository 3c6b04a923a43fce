/*
 * Choice handler for the account type dialog on the outpatient screen. It shows the chosen label
 * in accTypeEdit and stores a matching account type code on the screen.
 */
package app.cashless.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

public class OpdPaymentTypeListener implements DialogInterface.OnClickListener {
    public final NewCashLessSubmissionOPD opdScreen;
    public final CharSequence[] items;

    public OpdPaymentTypeListener(NewCashLessSubmissionOPD opdScreen, CharSequence[] items) {
        this.opdScreen=opdScreen;
        this.items=items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The choice index maps to a code, and the shown text comes from items at the same index:
        // 0 gives "SB", 1 gives "CA" and 2 gives "BA". Any other index leaves the text and the
        // code unchanged.
        switch (item) {
            case 0:
                opdScreen.accTypeEdit.setText(items[item]);
                opdScreen.bankAccountType = "SB";
                break;
            case 1:
                opdScreen.accTypeEdit.setText(items[item]);
                opdScreen.bankAccountType = "CA";
                break;
            case 2:
                opdScreen.accTypeEdit.setText(items[item]);
                opdScreen.bankAccountType = "BA";
                break;
            default:
                break;
        }
    }
}
