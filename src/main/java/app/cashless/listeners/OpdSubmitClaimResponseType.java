/*
 * A Gson TypeToken subclass that captures SubmitClaimResponse as a type; the constructor ignores
 * its NewCashLessSubmissionOPD argument.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

public class OpdSubmitClaimResponseType extends TypeToken<SubmitClaimResponse> {
    public OpdSubmitClaimResponseType(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {
    }
}
