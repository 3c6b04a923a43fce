/*
 * Gives Gson a TypeToken for ClinicFilterResponse, so the generic type is kept when parsing JSON;
 * the constructor ignores its activity argument.
 */
package app.garvavo.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse.ClinicFilterResponse;

public class ClinicFilterTypeToken extends TypeToken<ClinicFilterResponse> {
    public ClinicFilterTypeToken(ClinicGarvavoActivity activity) {
        // No additional initialization needed
    }
}
