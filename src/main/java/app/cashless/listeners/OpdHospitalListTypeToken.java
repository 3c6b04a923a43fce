/*
 * Gson type token that captures HospitalListResponse, so Gson can read an OPD hospital-list reply
 * into that class. The screen passed to the constructor is not used.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

public class OpdHospitalListTypeToken extends TypeToken<HospitalListResponse> {
    public OpdHospitalListTypeToken(NewCashLessSubmissionOPD context) {
    }
}
