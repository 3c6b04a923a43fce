/*
 * Patient profile row saved through ModelBaseClass, keyed by patient_slug in the table "patient",
 * with demographic, address and contact fields as strings. It carries two ready SQL condition
 * fragments and appends caller conditions to the inherited criteria_list, which getCriteria hands
 * back. getDisplayName picks which name to show.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

import java.util.ArrayList;

public class PatientModel extends ModelBaseClass{

    public String patient_slug, id;
    public String mobile;
    public String mobile_2;
    public String age;
    public String gender;
    public String email;

    public String height;
    public String weight;
    public String patient_since;
    public String follow_up_phone_call_fees;
    public String follow_up_messaging;
    public String hospital_identifier;

    // Delivery Case
    public String lmp;
    public String edd;

    //Address
    public String address_street;
    public String address_area;
    public String address_pincode;
    public String address_city;
    public String address_state;
    public String address_country;
    public String nationality_country;

    //Contact
    public String full_name;
    public String emergency_contact_mobile;
    public String mothers_name;

    public String profile_pic, local_profile_pic, created_at, default_profile, is_deleted, sync_complete, last_sync_time;

    public String dob;
    public String appointment_otp;

    /**
     * Matches rows whose fv_default_profile column equals 'true' in any letter case, because both
     * sides pass through UPPER.
     */
    public String CRITERIA_DEFAULT_PROFILE = " UPPER(fv_default_profile) =  UPPER('true')";
    /**
     * The value from AppUtils.getAppString("ACTIVE_PATIENT") is read once, when this object is
     * constructed, and quoted into the condition, so a later change to that value does not reach
     * an existing instance.
     */
    public String CRITERIA_ACTIVE_PROFILE = " patient_slug = '" + AppUtils.getAppString("ACTIVE_PATIENT") + "'";


    public String getAppointment_otp() {
        return appointment_otp;
    }

    public void setAppointment_otp(String appointment_otp) {
        this.appointment_otp = appointment_otp;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Uses full_name if CommonMethods.isValidString accepts it, else mothers_name prefixed with
     * "Child of ", else an empty string, so the result is never null. For example, a rejected
     * full_name and a mothers_name of "Jane" give "Child of Jane".
     */
    public String getDisplayName() {
        if (CommonMethods.isValidString(full_name))
            return full_name;
        if (CommonMethods.isValidString(mothers_name))
            return "Child of " + mothers_name;
        return "";
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    @Override
    public int insert() {
        modelActionInsert(this);
        return 1;
    }

    @Override
    public int update() {
        return 1;
    }

    @Override
    public int delete() {
        return 1;
    }

    /**
     * is_load becomes true only when modelActionLoad returns 1; the returned 1 carries no outcome.
     */
    @Override
    public int load() {
        is_load = modelActionLoad(this) == 1;
        return 1;
    }


    @Override
    public String getPkValue() {
        return patient_slug;
    }

    @Override
    public void setPkValue(String pkValue) {
        this.patient_slug = pkValue;
    }

    @Override
    public void reset(ModelBaseClass mbc) {
        mbc = new PatientModel();
    }

    @Override
    public String getTableName() {
        return "patient";
    }

    /**
     * Appends without checking for duplicates, so adding the same condition twice keeps both
     * copies.
     */
    @Override
    public void addCriteria(String criteria) {
        criteria_list.add(criteria);

    }

    /**
     * Returns the live inherited list, not a copy, so edits by the caller change this model's
     * criteria.
     */
    @Override
    public ArrayList<String> getCriteria() {
        return criteria_list;
    }
}
