/*
 * Holds one identity document of a patient, linked by patient slug. It stores type, number, issue
 * and expiry dates, city and country of issue, scans, a foreign nationality proof field, a
 * deletion flag and sync fields.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class PatientIdProofModel {
    public String id;
    public String patient_id_proof_slug;
    public String patient_slug;
    public String id_proof_type;
    public String id_proof_number;
    public String id_proof_expiry_date;
    public String id_proof_scans;
    public String last_sync_time;
    public String is_deleted;
    public String foreign_nationality_proof;
    public String sync_complete;
    public String id_proof_country_of_issue;
    public String id_proof_city_of_issue;
    public String id_proof_issue_date;
}
