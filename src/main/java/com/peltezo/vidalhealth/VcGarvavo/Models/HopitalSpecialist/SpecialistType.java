/*
 * Holds the specialist type object nested inside each specialist entry. Gson fills the name and
 * slug from "specialist_type_name" and "specialist_type_slug", and either one is null when its key
 * is missing.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.HopitalSpecialist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialistType {

    @SerializedName("specialist_type_name")
    @Expose
    private String specialistTypeName;
    @SerializedName("specialist_type_slug")
    @Expose
    private String specialistTypeSlug;

    public String getSpecialistTypeName() {
        return specialistTypeName;
    }

    public String getSpecialistTypeSlug() {
        return specialistTypeSlug;
    }

    public void setSpecialistTypeName(String specialistTypeName) {
        this.specialistTypeName = specialistTypeName;
    }

    public void setSpecialistTypeSlug(String specialistTypeSlug) {
        this.specialistTypeSlug = specialistTypeSlug;
    }
}
