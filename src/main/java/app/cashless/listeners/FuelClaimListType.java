/*
 * A Gson TypeToken subclass capturing ClaimListResponse. Its constructor takes the fuel
 * reimbursement activity and keeps nothing from it.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;

public class FuelClaimListType extends TypeToken<ClaimListResponse> {
    public FuelClaimListType(FuelReimbursementActivity fuelReimbursementActivity) {
    }
}
