/*
 * Gson TypeToken subclass fixing SubmitClaimResponse as the target type for submission replies;
 * the constructor keeps no state.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionClaimTypeToken extends TypeToken<SubmitClaimResponse> {
    public SubmissionClaimTypeToken(NewCashLessSubmission newCashLessSubmission) {
    }
}
