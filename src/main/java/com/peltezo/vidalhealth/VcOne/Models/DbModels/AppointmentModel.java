/*
 * Holds one appointment record as public fields. Most values, including flags such as prepaid and
 * sync_complete, are kept as strings, and cashless is the only boolean. The appointment also
 * carries the whole branch, patient and specialist objects that belong to it.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentModel {
    public String id;
    public String appointment_slug;
    public boolean cashless;
    public String prepaid;
    public String receipt_url;
    public String patient_slug;
    public String appointment_datetime;
    public String appointment_type;
    public String appointment_category;
    public String appointment_status;
    public String visit_notes;
    public String feedback_collected;
    public String appointment_otp;
    public String specialist_slug;
    public String hospital_branch_slug;
    public String checkin_time;
    public String checkout_time;
    public String queue_no;
    public String start_time;
    public String start_notified;
    public String appointment_alert;
    public String hospital_branch_name;
    public String created_at;
    public String updated_at;
    public String last_sync_time;
    public String sync_complete;
    /**
     * The annotation fixes the JSON key, so renaming the field does not change parsing. The list
     * starts empty, so Gson leaves it non-null when the key is absent.
     */
    @SerializedName("diagnostic_test_name")
    public ArrayList<String> diagnostic_test_name = new ArrayList<>();
    /**
     * These three are full related objects rather than slugs. Nothing in this class fills them.
     */
    public HospitalBranchModel hospitalBranchModel;
    public PatientModel patientModel;
    public SpecialistModel specialistModel;

}
