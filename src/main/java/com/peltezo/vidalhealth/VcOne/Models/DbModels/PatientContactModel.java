/*
 * Holds one contact person of a patient, linked by patient slug. It stores name, relationship, an
 * emergency contact field, email, mobile, a split postal address, a deletion flag and sync fields.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class PatientContactModel {
    public String patient_contact_slug;
    public String patient_slug;
    public String full_name;
    public String relationship_with_patient;
    public String emergency_contact;
    public String email;
    public String mobile;
    public String address_street;
    public String address_area;
    public String address_city;
    public String address_pincode;
    public String address_state;
    public String address_country;
    public String last_sync_time;
    public String is_deleted;
    public String sync_complete;

}
