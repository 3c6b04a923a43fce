/*
 * A Gson TypeToken subclass whose type argument carries ClaimListResponse for deserializing a
 * claim list reply.
 */
package app.cashless.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;

public class ClaimListResponseType extends TypeToken<ClaimListResponse> {
    public ClaimListResponseType(CashLessIntimationActivity cashLessIntimationActivity) {
        
    }
}
