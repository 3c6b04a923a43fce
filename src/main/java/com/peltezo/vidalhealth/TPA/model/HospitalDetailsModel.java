/*
 * Wraps a single hospitalDetails string, set by the constructor and changeable later through the
 * setter or the public field.
 */
package com.peltezo.vidalhealth.TPA.model;

public class HospitalDetailsModel {
    public String hospitalDetails;

    public HospitalDetailsModel(String hospitalDetails) {
        this.hospitalDetails = hospitalDetails;
    }

    public String getHospitalDetails() {
        return hospitalDetails;
    }

    public void setHospitalDetails(String hospitalDetails) {
        this.hospitalDetails = hospitalDetails;
    }
}
