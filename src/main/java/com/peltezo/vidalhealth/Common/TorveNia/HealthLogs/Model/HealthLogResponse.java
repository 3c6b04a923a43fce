/*
 * Reply holder with a SUCCESS flag, a status code and four lists named for blood pressure, blood
 * sugar, thyroid and lipid profile details, each typed as BPRecordDetails. The constructor gives
 * every list an empty ArrayList, so a new instance returns non-null lists until a setter replaces
 * one.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model;

import java.util.ArrayList;

public class HealthLogResponse {
    /**
     * SUCCESS and status_code are boxed and start null, so callers must check them before unboxing
     * getSUCCESS() into a boolean.
     */
    private Boolean SUCCESS;
    private Integer status_code ;
    private ArrayList<BPRecordDetails> patient_blood_pressure_details;

    public HealthLogResponse() {
        patient_blood_pressure_details = new ArrayList<>();
        patient_blood_sugar_details = new ArrayList<>();
        patient_thyroid_details = new ArrayList<>();
        patient_lipid_profile_details = new ArrayList<>();
    }

    /**
     * These three declarations follow the constructor but have no initializers, so they keep the
     * lists the constructor assigns.
     */
    private ArrayList<BPRecordDetails> patient_blood_sugar_details;
    private ArrayList<BPRecordDetails> patient_thyroid_details;
    private ArrayList<BPRecordDetails> patient_lipid_profile_details;

    public ArrayList<BPRecordDetails> getPatient_blood_pressure_details() {
        return patient_blood_pressure_details;
    }

    public ArrayList<BPRecordDetails> getPatient_blood_sugar_details() {
        return patient_blood_sugar_details;
    }

    public ArrayList<BPRecordDetails> getPatient_lipid_profile_details() {
        return patient_lipid_profile_details;
    }

    public ArrayList<BPRecordDetails> getPatient_thyroid_details() {
        return patient_thyroid_details;
    }

    public Boolean getSUCCESS() {
        return SUCCESS;
    }

    public Integer getStatus_code() {
        return status_code;
    }

    

    /**
     * The setters store the given list itself, so later changes made through either reference show
     * in both, and passing null makes the matching getter return null.
     */
    public void setPatient_blood_pressure_details(ArrayList<BPRecordDetails> patient_blood_pressure_details) {
        this.patient_blood_pressure_details = patient_blood_pressure_details;
    }

    public void setPatient_blood_sugar_details(ArrayList<BPRecordDetails> patient_blood_sugar_details) {
        this.patient_blood_sugar_details = patient_blood_sugar_details;
    }

    public void setPatient_lipid_profile_details(ArrayList<BPRecordDetails> patient_lipid_profile_details) {
        this.patient_lipid_profile_details = patient_lipid_profile_details;
    }

    public void setPatient_thyroid_details(ArrayList<BPRecordDetails> patient_thyroid_details) {
        this.patient_thyroid_details = patient_thyroid_details;
    }

    public void setSUCCESS(Boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public void setStatus_code(Integer status_code) {
        this.status_code = status_code;
    }

}
