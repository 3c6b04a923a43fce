package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

/**
 * Gson TypeToken that captures DocumentResponse for parsing; the constructor argument is not used.
 */
public class DocumentResponseType2 extends TypeToken<DocumentResponse> {
     public DocumentResponseType2(NewCashLessSubmissionOPD newCashLessSubmissionOPD) {

    }
}
