/*
 * A Gson TypeToken subclass capturing SubmitClaimResponse for deserializing a claim submission
 * reply. The IPD screen argument is not kept.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class SubmitClaimResponseType extends TypeToken<SubmitClaimResponse> {
    public SubmitClaimResponseType(NewCashLessSubmissionIPD newCashLessSubmissionIPD) {
        
    }
}
