/*
 * Reacts to a pick in the TPA home screen's non-floater member spinner. It scans sumInsuredList
 * for entries whose member name matches the spinner's selected text, ignoring case, and shows that
 * entry's sum insured, balance, claims registered and pending amount. The position argument is not
 * used; the spinner is read directly, and sumInsuredList must be filled first.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class HomeScreenSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HomeScreenActivityTPA homeScreenActivity;

    public HomeScreenSpinnerListener(HomeScreenActivityTPA homeScreenActivity) {
        this.homeScreenActivity = homeScreenActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every match is applied in list order, so with duplicate names the last one's values
        // remain; with no match the views keep their old text.
        for (int k = 0; k < homeScreenActivity.sumInsuredList.size(); k++) {
            if (homeScreenActivity.sumInsuredList.get(k).getMemName().equalsIgnoreCase(homeScreenActivity.nonFloaterSpinner.getSelectedItem().toString())) {
                // Drops everything from the first dot and all spaces: "3 00 000.00" shows as
                // "₹300000".
                if (homeScreenActivity.sumInsuredList.get(k).getSumInsured().contains(".")) {
                    homeScreenActivity.sumInsuredText.setText(CommonUtils.newBuilderWithString("₹").append(homeScreenActivity.sumInsuredList.get(k).getSumInsured().substring(0, homeScreenActivity.sumInsuredList.get(k).getSumInsured().indexOf(".")).replaceAll(" ", "")).toString());
                } else {
                    homeScreenActivity.sumInsuredText.setText(CommonUtils.newBuilderWithString("₹").append(homeScreenActivity.sumInsuredList.get(k).getSumInsured().replaceAll(" ", "")).toString());
                }
                // Balance and pending amounts keep any decimals and only lose spaces; the claims
                // count is shown unchanged.
                homeScreenActivity.ageBandText.setText(CommonUtils.newBuilderWithString("₹").append(homeScreenActivity.sumInsuredList.get(k).getBalanceSum().replaceAll(" ", "")).toString());
                homeScreenActivity.paymentFrequencyText.setText(homeScreenActivity.sumInsuredList.get(k).getClaimsRegistered());
                homeScreenActivity.sumPremiumAmountText.setText(CommonUtils.newBuilderWithString("₹").append(homeScreenActivity.sumInsuredList.get(k).getPendingAmount().replaceAll(" ", "")).toString());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
