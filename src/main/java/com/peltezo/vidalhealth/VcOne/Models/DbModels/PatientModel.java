/*
 * Stores one patient row and plugs it into the ModelBaseClass persistence helpers, keyed by
 * patient_slug in table patient. Insert and load go through the base helpers, while delete and
 * update just return 1. Two ready-made SQL criteria strings select the default profile or the
 * active patient. The base criteria list is reached through addCriteria and getCriteria.
 * getDisplayName picks a label from the patient's own name or the mother's name.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

import java.util.ArrayList;

public class PatientModel extends ModelBaseClass {
    /**
     * Both sides are upper-cased, so stored values such as 'True' or 'TRUE' also match.
     */
    public String CRITERIA_DEFAULT_PROFILE = " UPPER(fv_default_profile) =  UPPER('true')";
    /**
     * Built once, when the object is created, from whatever AppUtils reports as the active patient
     * at that moment. A later change of active patient does not alter an existing instance.
     */
    public String CRITERIA_ACTIVE_PROFILE = " patient_slug = '" + AppUtils.getActivePatient() + "'";

    public String id;
    public String patient_slug;
    public String full_name;
    public String nationality_country;
    public String mothers_name;
    public String default_profile;
    public String gender;
    public String dob;
    public String lmp;
    public String edd;
    public String age;
    public String emergency_contact_mobile;
    public String email;
    public String mobile;
    public String mobile_2;
    public String address_street;
    public String address_area;
    public String address_city;
    public String address_pincode;
    public String address_state;
    public String address_country;
    public String weight;
    public String height;
    public String last_sync_time;
    public String sync_complete;
    public String is_deleted;
    public String follow_up_messaging;
    public String follow_up_phone_call_fees;
    public String hospital_identifier;
    public String created_at;
    public String profile_pic;
    public String local_profile_pic;
    public String appointment_otp;
    public String patient_since;

    @Override
    public void reset(ModelBaseClass mbc) {
        mbc = new PatientModel();
    }

    @Override
    public int delete() {
        return 1;
    }

    @Override
    public int update() {
        return 1;

    }

    @Override
    public int insert() {
        modelActionInsert(this);
        return 1;

    }

    @Override
    public int load() {
        // load() always returns 1, so callers must check is_load to know whether the row was
        // found.
        is_load = (modelActionLoad(this) == 1);
        return 1;

    }

    @Override
    public String getPkValue() {
        return patient_slug;
    }

    @Override
    public void setPkValue(String pk_value) {
        patient_slug = pk_value;

    }

    @Override
    public String getTableName() {
        return "patient";

    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Falls back in order: the full name if CommonMethods accepts it, else 'Child of ' plus the
     * mother's name, else an empty string. For example, an invalid full name and mother X yields
     * 'Child of X'.
     */
    public String getDisplayName() {
        String name = "";
        if (CommonMethods.isValidString(full_name)) {
            name = full_name;
        } else if (CommonMethods.isValidString(mothers_name)) {
            name = "Child of " + mothers_name;
        }
        return name;
    }

    @Override
    public void addCriteria(String crt) {
        criteria_list.add(crt);
    }

    public String getAppointment_otp() {
        return appointment_otp;
    }

    public void setAppointment_otp(String appointment_otp) {
        this.appointment_otp = appointment_otp;
    }

    /**
     * Returns the live list that addCriteria appends to, not a copy.
     */
    @Override
    public ArrayList<String> getCriteria() {
        return criteria_list;
    }
}
