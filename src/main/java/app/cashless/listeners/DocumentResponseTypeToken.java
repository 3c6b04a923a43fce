/*
 * Gson TypeToken subclass that fixes DocumentResponse as the generic target type for deserializing
 * document replies; the constructor takes an activity but keeps no state.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentResponse;

public class DocumentResponseTypeToken extends TypeToken<DocumentResponse> {
    // Constructor (empty)
    public DocumentResponseTypeToken(CashLessIntimationActivity cashLessIntimationActivity) {
    }
}
