/*
 * Plain row for one contact person of a patient, linked by patient_slug, holding name,
 * relationship, emergency flag, email, mobile, a split address and delete and sync markers.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class PatientContactModel {
    public String patient_contact_slug;
    public String patient_slug;
    public String full_name;
    public String relationship_with_patient;
    public String emergency_contact;
    public String email;
    public String mobile;
    public String address_street, address_city, address_area,
            address_pincode,
            address_state,
            address_country, is_deleted, sync_complete, last_sync_time;

}
