/*
 * Reacts to a pick in the activity's non-floater member spinner. It scans sumInsuredModels for
 * entries whose member name matches the spinner's selected text, ignoring case, and writes that
 * entry's figures into four of the activity's text views. All data is read from and written to the
 * activity's public fields, so sumInsuredModels must be filled before a selection fires.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class BfhlMemberSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BFHLActivity bfhlActivity;

    public BfhlMemberSpinnerListener(BFHLActivity bfhlActivity) {
        this.bfhlActivity = bfhlActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every matching entry is applied, so with duplicate names the last match's values stay on
        // screen; with no match nothing changes.
        for (int k = 0; k < bfhlActivity.sumInsuredModels.size(); k++) {
            if (bfhlActivity.sumInsuredModels.get(k).getMemName().equalsIgnoreCase(bfhlActivity.nonFloaterSpinner.getSelectedItem().toString())) {
                // Cuts off the decimal part and strips spaces, so "5 00 000.50" shows as
                // "₹500000".
                if (bfhlActivity.sumInsuredModels.get(k).getSumInsured().contains(".")) {
                    bfhlActivity.sumInsuredText.setText(CommonUtils.newBuilderWithString("₹").append(bfhlActivity.sumInsuredModels.get(k).getSumInsured().substring(0, bfhlActivity.sumInsuredModels.get(k).getSumInsured().indexOf(".")).replaceAll(" ", "")).toString());
                } else {
                    bfhlActivity.sumInsuredText.setText(CommonUtils.newBuilderWithString("₹").append(bfhlActivity.sumInsuredModels.get(k).getSumInsured().replaceAll(" ", "")).toString());
                }
                // Balance and pending amounts keep any decimals and only lose spaces; the claims
                // count is shown as received.
                bfhlActivity.ageBandText.setText(CommonUtils.newBuilderWithString("₹").append(bfhlActivity.sumInsuredModels.get(k).getBalanceSum().replaceAll(" ", "")).toString());
                bfhlActivity.paymentFrequencyText.setText(bfhlActivity.sumInsuredModels.get(k).getClaimsRegistered());
                bfhlActivity.premiumAmountText.setText(CommonUtils.newBuilderWithString("₹").append(bfhlActivity.sumInsuredModels.get(k).getPendingAmount().replaceAll(" ", "")).toString());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
