/*
 * Holds an obesity entry: an answered flag, patient height and weight as doubles, a risk
 * percentage typed as Object and a risk stage string.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

public class Obesity {

    public boolean answered;
    public double patient_height, patient_weight;
    public Object risk_percentage;
    public String risk_stage;

    public Obesity() {
        super();
    }

    public Boolean getAnswered() {
        return answered;
    }

    public double getPatient_height() {
        return patient_height;
    }

    public double getPatient_weight() {
        return patient_weight;
    }

    public Object getRisk_percentage() {
        return risk_percentage;
    }

    public String getRisk_stage() {
        return risk_stage;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    /**
     * The height and weight setters take int, widened to double, so values stored through them are
     * whole numbers; fractional values need direct field access.
     */
    public void setPatient_height(int patient_height) {
        this.patient_height = patient_height;
    }

    public void setPatient_weight(int patient_weight) {
        this.patient_weight = patient_weight;
    }

    /**
     * The two risk_percentage overloads store either an Integer or a String, so callers of
     * getRisk_percentage must check the runtime type.
     */
    public void setRisk_percentage(int risk_percentage) {
        this.risk_percentage = risk_percentage;
    }

    public void setRisk_stage(String risk_stage) {
        this.risk_stage = risk_stage;
    }

    public void setRisk_percentage(String risk_percentage) {
        this.risk_percentage = risk_percentage;
    }
}
