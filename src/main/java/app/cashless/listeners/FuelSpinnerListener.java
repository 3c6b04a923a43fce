/*
 * Item-selection listener for a spinner on the fuel reimbursement screen. Both callbacks have
 * empty bodies, so choosing or clearing an item changes no state.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

public class FuelSpinnerListener implements AdapterView.OnItemSelectedListener {
    public FuelSpinnerListener(FuelReimbursementActivity fuelReimbursementActivity) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
