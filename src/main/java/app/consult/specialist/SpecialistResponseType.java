/*
 * Gson type token for SpecialistResponse, used by HospitalFragment.bindSpecialists to parse
 * keyword and clinic replies.
 */
package app.consult.specialist;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

public class SpecialistResponseType extends TypeToken<SpecialistResponse> {
    public SpecialistResponseType(HospitalFragment host) {
    }
}
