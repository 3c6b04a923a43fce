/*
 * Gson TypeToken subclass fixing IpdDocumentResponse as the target type for deserializing IPD
 * document replies; the constructor keeps no state.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;
import com.peltezo.vidalhealth.TPA.model.IpdDocumentResponse;

public class IpdDocumentTypeToken extends TypeToken<IpdDocumentResponse> {
    // Constructor (empty)
    public IpdDocumentTypeToken(NewCashLessSubmissionIPD newCashLessSubmissionIPD) {
    }
}
