/*
 * Gson TypeToken subclass that keeps the type List<DiagnosticAptModel> at runtime, so a JSON array
 * can be parsed into appointment models.
 */
package app.home;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;

import java.util.List;

public class DiagnosticAptListType extends TypeToken<List<DiagnosticAptModel>> {
    public DiagnosticAptListType(HomeActivity homeActivity) {
    }
}
