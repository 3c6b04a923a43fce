/*
 * Subclassing TypeToken captures SpecialistResponse as a reflective Type that Gson's fromJson can
 * deserialize into.
 */
package app.consult.specialist;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

public class SpecialistResponseToken extends TypeToken<SpecialistResponse> {

    public SpecialistResponseToken(TextConsultFragment parent) {
    }
}
