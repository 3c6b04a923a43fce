/*
 * Gson TypeToken subclass that captures HospitalListResponse so a JSON reply can be parsed into
 * that type; the constructor argument is unused.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class SubmissionHospitalListTypeToken extends TypeToken<HospitalListResponse> {
    public SubmissionHospitalListTypeToken(NewCashLessSubmission newCashLessSubmission) {
    }
}
