/*
 * Orders DiagnosticAptModel entries newest first. It parses both created_at strings with the given
 * format and compares the second against the first. If either fails to parse, the pair counts as
 * equal, so the stable sort in refreshList keeps those two in their existing order.
 */
package app.diagnostics.booking;

import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class AppointmentDateComparator implements Comparator {
    public final SimpleDateFormat format;

    public AppointmentDateComparator(DiagnosticsBookingFragment fragment, SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    public int compare(Object o1, Object o2) {
        DiagnosticAptModel times1 = (DiagnosticAptModel) o1;
        DiagnosticAptModel times2 = (DiagnosticAptModel) o2;
        int values = 0;

        try {
            values = format.parse(times2.created_at).compareTo(format.parse(times1.created_at));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return values;
    }
}
