/*
 * Subclasses Gson's TypeToken so the captured generic type is DocumentResponse; the constructor
 * ignores its argument.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

public class OpdDocumentResponseType extends TypeToken<DocumentResponse> {
     public OpdDocumentResponseType(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {

    }
}
