/*
 * A TypeToken subclass bound to HospitalListResponse. Gson reads the full generic type from the
 * superclass at runtime.
 */
package app.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;

public class HospitalListTypeToken extends TypeToken<HospitalListResponse> {
    public HospitalListTypeToken(AffliatedHospitalActivity activity) {}
}
