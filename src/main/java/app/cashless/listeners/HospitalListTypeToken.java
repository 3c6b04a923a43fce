/*
 * Gson TypeToken subclass fixing HospitalListResponse as the target type for deserializing
 * hospital list replies; the constructor keeps no state.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

public class HospitalListTypeToken extends TypeToken<HospitalListResponse> {
    // Constructor
    public HospitalListTypeToken(NewCashLessSubmissionIPD newCashLessSubmissionIPD) {
    }
}
