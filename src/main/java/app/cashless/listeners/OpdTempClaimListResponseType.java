/*
 * Gives Gson a reusable Type for ClaimListResponse through getType(). The screen passed to the
 * constructor is dropped, so every instance yields the same type.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

/**
 * Subclassing TypeToken captures ClaimListResponse as the Gson target type.
 */
public class OpdTempClaimListResponseType extends TypeToken<ClaimListResponse> {
    public OpdTempClaimListResponseType(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp) {
        super();
    }
}
