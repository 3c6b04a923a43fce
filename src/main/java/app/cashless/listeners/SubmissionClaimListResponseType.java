/*
 * A Gson TypeToken subclass that captures ClaimListResponse as a type; the constructor ignores its
 * NewCashLessSubmission argument.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionClaimListResponseType extends TypeToken<ClaimListResponse> {
    public SubmissionClaimListResponseType(NewCashLessSubmission newCashLessSubmission) {
    }
}
