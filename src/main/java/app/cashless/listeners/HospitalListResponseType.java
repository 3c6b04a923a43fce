/*
 * A Gson TypeToken subclass capturing HospitalListResponse for deserializing a hospital list
 * reply. The activity argument is not kept.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;

public class HospitalListResponseType extends TypeToken<HospitalListResponse> {
    public HospitalListResponseType(CashLessIntimationActivity cashLessIntimationActivity) {
    }
}
