/*
 * Gson type token carrying List<DiagnosticAptModel>, so fromJson builds list elements of that
 * type.
 */
package app.diagnostics.booking;

import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;

import java.util.List;

public class DiagnosticAptListToken extends TypeToken<List<DiagnosticAptModel>> {
    public DiagnosticAptListToken(DiagnosticsBookingFragment fragment) {
    }
}
