/*
 * Captures SubmitClaimResponse as a Gson TypeToken so that a claim submission reply can be parsed
 * with its full type; the activity argument is not kept.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

public class OpdTempSubmitClaimResponseType extends TypeToken<SubmitClaimResponse> {
    public OpdTempSubmitClaimResponseType(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp) {
        super();
    }
}
