/*
 * Holds a medical profile response: blood group, patient details, a success flag and status code,
 * four measurement sections and a list of question models. Each of the four single-argument
 * constructors fills one section and leaves every other field null, and the getters and setters
 * read and write the fields directly with no checks.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

import java.util.ArrayList;

public class MedicalGetResponse {
    private String                  blood_group;
    /**
     * Unlike the other fields, main_topic is public and can be read or set without its accessors.
     */
    public MedicalQtnsModel         main_topic;
    private PatientDetails          patient_details;
    /**
     * SUCCESS and status_code are boxed, so they are null until set, and unboxing them before that
     * throws NullPointerException.
     */
    private Boolean SUCCESS;
    private Integer                 status_code;
    private BloodPressure           blood_pressure;
    private BloodSugar              blood_sugar;
    private Cholesterol             cholesterol;
    private Obesity                 obesity;
    private ArrayList<MedicalQtnsModel> medicalQtnsModelArrayList;

    public MedicalGetResponse(){
        super();
    }
    public MedicalGetResponse(BloodPressure blood_pressure){
        super();
        this.blood_pressure = blood_pressure;
    }
    public MedicalGetResponse(BloodSugar blood_sugar){
        super();
        this.blood_sugar = blood_sugar;
    }
    public MedicalGetResponse(Cholesterol cholesterol){
        super();
        this.cholesterol = cholesterol;
    }
    public MedicalGetResponse(Obesity obesity){
        super();
        this.obesity = obesity;
    }

    public String getBlood_group(){
        return blood_group;
    }

    public BloodPressure getBlood_pressure() {
        return blood_pressure;
    }

    public BloodSugar getBlood_sugar(){
        return blood_sugar;
    }

    public Cholesterol getCholesterol(){
        return cholesterol;
    }

    public MedicalQtnsModel getMain_topic(){
        return main_topic;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this response.
     */
    public ArrayList<MedicalQtnsModel> getMedicalQtnsModelArrayList(){
        return medicalQtnsModelArrayList;
    }

    public Obesity getObesity(){
        return obesity;
    }

    public Boolean getSUCCESS() {
        return SUCCESS;
    }

    public Integer getStatus_code(){
        return status_code;
    }

    public void setBlood_group(String blood_group){
        this.blood_group = blood_group;
    }

    public void setBlood_pressure(BloodPressure blood_pressure){
        this.blood_pressure = blood_pressure;
    }

    public void setBlood_sugar(BloodSugar blood_sugar){
        this.blood_sugar = blood_sugar;
    }

    public void setCholesterol(Cholesterol cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setMain_topic(MedicalQtnsModel main_topic){
        this.main_topic = main_topic;
    }

    public void setMedicalQtnsModelArrayList(ArrayList<MedicalQtnsModel> medicalQtnsModelArrayList){
        this.medicalQtnsModelArrayList = medicalQtnsModelArrayList;
    }

    public void setObesity(Obesity obesity){
        this.obesity = obesity;
    }

    public void setSUCCESS(Boolean SUCCESS){
        this.SUCCESS = SUCCESS;
    }

    public void setStatus_code(Integer status_code){
        this.status_code = status_code;
    }
}
