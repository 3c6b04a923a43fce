/*
 * Opens the booking screen as a follow-up for the doctor and patient of one diagnostic
 * appointment. On click it builds an intent to ScreenAppointmentNew with start index 15. It passes
 * a map of doctor and patient fields copied from the appointment, with appointment_follow_up set
 * to "true" and the start tab named after AppointmentSlotFragment. The activity is started from
 * the fragment held by the adapter.
 */
package app.diagnostics.booking;

import android.content.Intent;
import android.view.View;

import app.ui.appointment.AppointmentSlotFragment;

import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;

import java.util.HashMap;

public class FollowUpClickListener implements View.OnClickListener {
    /**
     * Only its fragment is used, both to get the activity for the intent and to start the new
     * screen.
     */
    public final DiagnosticsBookingFragment.AppointmentAdapter holder;
    public final DiagnosticAptModel appointment;

    public FollowUpClickListener(DiagnosticsBookingFragment.AppointmentAdapter holder, DiagnosticAptModel appointment) {
        this.holder = holder;
        this.appointment = appointment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.getFragment().getActivity(), ScreenAppointmentNew.class);
        intent.putExtra("START_FRAGMENT_INDEX", 15);

        // Both models must be set on the appointment; a null one throws on the first field read
        // below.
        SpecialistModel specialistModel = appointment.specialistModel;
        PatientModel patientModel = appointment.patientModel;

        // A HashMap is Serializable, so putExtra stores the whole map and the receiver reads each
        // value back by the key used here. A null model field is stored as a null value under its
        // key.
        HashMap<String, String> patientMap = new HashMap<>();
        patientMap.put("doctor_slug", specialistModel.specialist_slug);
        patientMap.put("doctor_name", specialistModel.getFullName());
        patientMap.put("doctor_image", specialistModel.profile_pic_thumbnail);
        patientMap.put("appointment_follow_up", "true");
        patientMap.put("patient_slug", patientModel.patient_slug);
        patientMap.put("default_profile", patientModel.default_profile);
        patientMap.put("full_name", patientModel.full_name);
        patientMap.put("email", patientModel.email);
        patientMap.put("mobile", patientModel.mobile);
        patientMap.put("hospital_identifier", patientModel.hospital_identifier);
        patientMap.put("gender", patientModel.gender);
        patientMap.put("dob", patientModel.dob);
        patientMap.put("doc_profile_start_tab_name", AppointmentSlotFragment.class.getSimpleName());
        intent.putExtra("flow_values", patientMap);
        holder.getFragment().startActivity(intent);
    }
}
