/*
 * Gson TypeToken subclass fixing DocumentResponse as the target type for submission document
 * replies; the constructor keeps no state.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionDocumentTypeToken extends TypeToken<DocumentResponse> {
    public SubmissionDocumentTypeToken(NewCashLessSubmission newCashLessSubmission) {
    }
}
