/*
 * Click handler that dismisses the OPD screen's resetPopup, which must already have been created
 * when this runs; nothing else on the screen changes.
 */
package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

public class OpdDismissListener implements View.OnClickListener {
    public final NewCashLessSubmissionOPD opd;

    public OpdDismissListener(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {
        this.opd = newCashLessSubmissionOPD;
    }

    @Override
    public void onClick(View view) {
        opd.resetPopup.dismiss();
    }
}
