package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

/**
 * Subclassing TypeToken captures HospitalListResponse as the type Gson deserializes into.
 */
public class HospitalListResponseType2 extends TypeToken<HospitalListResponse> {
    public HospitalListResponseType2(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp) {
        super();
    }
}
