/*
 * Gson TypeToken subclass that captures ClaimListResponse so a JSON reply can be parsed into that
 * type; the constructor ignores its screen argument.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class IpdClaimListTypeToken extends TypeToken<ClaimListResponse> {
    public IpdClaimListTypeToken(NewCashLessSubmissionIPD newCashLessSubmission) {
    }
}
