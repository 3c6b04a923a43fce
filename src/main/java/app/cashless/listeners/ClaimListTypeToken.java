/*
 * Gson type token that captures ClaimListResponse, so Gson can read a claim-list reply into that
 * class. The screen passed to the constructor is not used.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

public class ClaimListTypeToken extends TypeToken<ClaimListResponse> {
    public ClaimListTypeToken(NewCashLessSubmissionOPD context) {
    }
}
