/*
 * Holds one appointment row as public String fields, tied by slug to a patient, a hospital branch
 * and a specialist, with one field per joined object for each of those three.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class AppointmentModel {


    /**
     * Times, flags and the queue number are all kept as raw strings, and nothing here parses them.
     */
    public String id, patient_slug;
    public String appointment_slug;
    public String appointment_type;
    public String appointment_category;
    public String appointment_datetime;
    public String start_time;
    public String checkin_time;
    public String checkout_time;
    public String hospital_branch_slug;
    public String specialist_slug;
    public String last_sync_time, sync_complete;
    public String appointment_status, appointment_otp, visit_notes, created_at, updated_at, prepaid, queue_no,
            receipt_url, feedback_collected, start_notified, appointment_alert;

    //Joins


    public PatientModel patientModel;


    public HospitalBranchModel hospitalBranchModel;


    public SpecialistModel specialistModel;


}
