/*
 * Gson TypeToken subclass that captures SpecialistResponse as the target type; the fragment
 * argument is not used.
 */
package app.consult.specialist;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

public class SpecialistSearchResponseType extends TypeToken<SpecialistResponse> {
    public SpecialistSearchResponseType(SpecialistSearchFragment fragment) {
    }
}
