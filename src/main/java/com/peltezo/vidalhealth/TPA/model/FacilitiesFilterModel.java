package com.peltezo.vidalhealth.TPA.model;

/**
 * One choice of the hospital filter (a facility, speciality or procedure).
 */
public class FacilitiesFilterModel {
    public String value;

    public FacilitiesFilterModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
