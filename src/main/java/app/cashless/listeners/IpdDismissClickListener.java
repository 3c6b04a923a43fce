/*
 * Closes the IPD submission screen's popup window on click; popupWindow must not be null when the
 * click arrives.
 */
package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdDismissClickListener implements View.OnClickListener {
    public final NewCashLessSubmissionIPD ipd;

    public IpdDismissClickListener(NewCashLessSubmissionIPD activity) {
        this.ipd=activity;
    }

    @Override
    public void onClick(View view) {
        ipd.popupWindow.dismiss();
    }
}
