/*
 * Captures SpecialistResponse as a Gson TypeToken by subclassing, so its full type can be given to
 * Gson. The activity argument is accepted but neither stored nor used.
 */
package app.garvavo.listeners;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Activity.TalkNowReasonActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

/**
 * Gson TypeToken for SpecialistResponse.
 */
public class SpecialistTypeToken
        extends TypeToken<SpecialistResponse> {
    public SpecialistTypeToken(TalkNowReasonActivity activity) { }
}
