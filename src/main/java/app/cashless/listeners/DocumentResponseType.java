/*
 * Gson TypeToken subclass that captures DocumentResponse as the target type for parsing. The
 * constructor argument is ignored.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

public class DocumentResponseType extends TypeToken<DocumentResponse> {

    public DocumentResponseType(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPDTemp){

    }
}
