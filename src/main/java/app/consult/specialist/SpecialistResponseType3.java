package app.consult.specialist;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

/**
 * Subclassing TypeToken lets Gson read the SpecialistResponse type at runtime.
 */
public class SpecialistResponseType3 extends TypeToken<SpecialistResponse> {
    public SpecialistResponseType3(SpecialistSearchFragment aSpecialistSearchFragment) {
    }
}
