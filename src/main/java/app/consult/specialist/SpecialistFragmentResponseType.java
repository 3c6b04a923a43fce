/*
 * Gives Gson the SpecialistResponse type for parsing specialist replies; the constructor does not
 * use its fragment argument.
 */
package app.consult.specialist;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

public class SpecialistFragmentResponseType extends TypeToken<SpecialistResponse> {

    public SpecialistFragmentResponseType(SpecialistFragment specialistFragmentHorizontal) {
    }
}
