/*
 * Applies a benefit chosen from a list dialog to the IPD submission screen. It stores the
 * benefit's code and label, marks the choice green, collapses the chooser and sets two flags from
 * the chosen entry. The index which reads the parallel lists vCodes, benefitList, benefitFlags and
 * useAltAmountFlags, so all four must share order and length.
 */
package app.cashless.listeners;

import android.content.DialogInterface;
import android.view.View;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdItemSelectListener implements DialogInterface.OnClickListener {
    public final NewCashLessSubmissionIPD ipd;

    public IpdItemSelectListener(NewCashLessSubmissionIPD newCashLessSubmissionIPD) {
        this.ipd = newCashLessSubmissionIPD;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.ipd.vCode = this.ipd.vCodes.get(which);
        this.ipd.selectBenefitText.setText(this.ipd.benefitList.get(which));

        CommonUtils.setIpdTextColor(ipd, R.color.seleted_text_green, this.ipd.chooseBenefitTextView);
        this.ipd.chooseBenefitImage.setVisibility(View.VISIBLE);
        this.ipd.chooseBenefitLayout.setVisibility(View.GONE);

        // Only an exact, case-sensitive "Y" sets the flag; "y" or "N" clears it.
        if(this.ipd.benefitFlags.get(which).equals("Y")) {
            this.ipd.isBenefitFlagged = true;
        } else {
            this.ipd.isBenefitFlagged = false;
        }

        // A "Y" swaps the benefit details section for the hospitalization details section and sets
        // useAltAmountField; any other value restores the benefit details and clears it.
        if(this.ipd.useAltAmountFlags.get(which).equals("Y")) {
            this.ipd.benefitDetailsLayout.setVisibility(View.GONE);
            this.ipd.hospitalizationDetailsLayout.setVisibility(View.VISIBLE);
            this.ipd.useAltAmountField = true;
        } else {
            this.ipd.benefitDetailsLayout.setVisibility(View.VISIBLE);
            this.ipd.hospitalizationDetailsLayout.setVisibility(View.GONE);
            this.ipd.useAltAmountField = false;
        }

    }
}
