package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

/**
 * Subclassing TypeToken captures SubmitClaimResponse as the type Gson deserializes into.
 */
public class SubmitClaimResponseType2 extends TypeToken<SubmitClaimResponse> {
    public SubmitClaimResponseType2(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp) {
        super();
    }
}
