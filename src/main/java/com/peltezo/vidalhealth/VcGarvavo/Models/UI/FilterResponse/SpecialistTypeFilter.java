/*
 * Carries one specialist-type option, its name and slug from the JSON keys specialist_type_name
 * and specialist_type_slug, together with a selection flag kept in memory.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialistTypeFilter {

    @SerializedName("specialist_type_name")
    @Expose
    private String specialistTypeSpecialistTypeName;
    @SerializedName("specialist_type_slug")
    @Expose
    private String specialistTypeSpecialistTypeSlug;
    private boolean isSelected = false;

    public String getSpecialistTypeSpecialistTypeName() {
        return specialistTypeSpecialistTypeName;
    }

    public String getSpecialistTypeSpecialistTypeSlug() {
        return specialistTypeSpecialistTypeSlug;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpecialistTypeSpecialistTypeName(String specialistTypeSpecialistTypeName) {
        this.specialistTypeSpecialistTypeName = specialistTypeSpecialistTypeName;
    }

    public void setSpecialistTypeSpecialistTypeSlug(String specialistTypeSpecialistTypeSlug) {
        this.specialistTypeSpecialistTypeSlug = specialistTypeSpecialistTypeSlug;
    }
}
