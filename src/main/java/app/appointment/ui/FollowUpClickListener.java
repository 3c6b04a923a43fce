/*
 * Starts the appointment screen to book a follow-up with the same specialist for the same patient,
 * passing the doctor and patient details as one string map. The receiving screen also gets a start
 * fragment index and the slot fragment's simple class name as its starting tab.
 */
package app.appointment.ui;

import android.content.Intent;
import android.view.View;

import app.ui.appointment.AppointmentSlotFragment;

import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.AppointmentModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;

import java.util.HashMap;

public class FollowUpClickListener implements View.OnClickListener {
    public final AppointmentListFragment.AppointmentAdapter adapter;
    public final AppointmentModel appointment;

    public FollowUpClickListener(AppointmentListFragment.AppointmentAdapter adapter, AppointmentModel model){
        this.adapter = adapter;
        this.appointment = model;
    }
    @Override
    public void onClick(View v) {
        Intent appointmentScreenActivity = new Intent(adapter.fragment.getActivity(), ScreenAppointmentNew.class);
        appointmentScreenActivity.putExtra("START_FRAGMENT_INDEX", 15);
        // Both related models are dereferenced without checks, so a row with no specialist or
        // patient model throws NullPointerException on tap.
        SpecialistModel specialist = appointment.specialistModel;
        PatientModel patient = appointment.patientModel;
        HashMap<String,String> followUpData = new HashMap<String,String>();
        followUpData.put("doctor_slug", specialist.specialist_slug);
        followUpData.put("doctor_name", specialist.getFullName());
        followUpData.put("doctor_image", specialist.profile_pic_thumbnail);
        // Marks the booking as a follow-up; like every value in the map, it is a string.
        followUpData.put("appointment_follow_up", "true");
        followUpData.put("patient_slug", patient.patient_slug);
        followUpData.put("default_profile", patient.default_profile);
        followUpData.put("full_name", patient.full_name);
        followUpData.put("email", patient.email);
        followUpData.put("mobile", patient.mobile);
        followUpData.put("hospital_identifier", patient.hospital_identifier);
        followUpData.put("gender", patient.gender);
        followUpData.put("dob", patient.dob);
        followUpData.put("doc_profile_start_tab_name", AppointmentSlotFragment.class.getSimpleName());
        // HashMap is Serializable, so the whole map travels as one extra under the flow_values
        // key.
        appointmentScreenActivity.putExtra("flow_values", followUpData);
        this.adapter.fragment.startActivity(appointmentScreenActivity);
    }
}
