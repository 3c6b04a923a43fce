/*
 * Captures HospitalListResponse as a Gson TypeToken so that a hospital list reply can be parsed
 * with its full type; the activity argument is not kept.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

public class OpdTempHospitalListResponseType extends TypeToken<HospitalListResponse> {
    public OpdTempHospitalListResponseType(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_temp) {
        super();
    }
}
