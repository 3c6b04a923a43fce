package app.consult.specialist;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

/**
 * A TypeToken fixed to SpecialistResponse, which Gson uses as the parse target.
 */
public class SpecialistResponseType2 extends TypeToken<SpecialistResponse> {

    public SpecialistResponseType2(SpecialistFragment specialistFragmentHorizontal) {
    }
}
