/*
 * Gives Gson a TypeToken for SpecialistResponse, so the generic type is kept when parsing JSON;
 * the constructor ignores its activity argument.
 */
package app.garvavo.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

public class SpecialistResponseTypeToken extends TypeToken<SpecialistResponse> {
    public SpecialistResponseTypeToken(ClinicGarvavoActivity activity) {
        // No additional initialization needed
    }
}
