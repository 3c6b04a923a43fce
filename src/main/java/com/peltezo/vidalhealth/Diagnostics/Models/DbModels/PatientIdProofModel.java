/*
 * Plain row for one identity document of a patient, linked by patient_slug: type, number, scans,
 * place and dates of issue and expiry, plus delete and sync markers.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class PatientIdProofModel {
    public String id, patient_id_proof_slug;
    public String patient_slug;
    public String foreign_nationality_proof;
    public String id_proof_type;

    public String id_proof_number;
    public String id_proof_scans;
    public String id_proof_city_of_issue;
    public String id_proof_country_of_issue;
    public String id_proof_issue_date;
    public String id_proof_expiry_date;
    public String is_deleted, sync_complete, last_sync_time;
}
