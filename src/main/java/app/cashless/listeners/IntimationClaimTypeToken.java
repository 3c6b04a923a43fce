/*
 * Gson TypeToken subclass fixing SubmitClaimResponse as the deserialization target for claim
 * replies; the constructor takes an activity but stores nothing.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimResponse;

public class IntimationClaimTypeToken extends TypeToken<SubmitClaimResponse> {
    // Constructor (empty)
    public IntimationClaimTypeToken(CashLessIntimationActivity cashLessIntimationActivity) {
    }
}
