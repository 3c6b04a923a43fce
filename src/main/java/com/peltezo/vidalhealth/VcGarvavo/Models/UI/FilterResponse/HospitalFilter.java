/*
 * Pairs one clinic name read from JSON with a local selection flag, so a list of these can back a
 * pick-list of hospitals.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HospitalFilter {

    @SerializedName("clinic_name")
    @Expose
    private String clinicName;
    /**
     * Not mapped to a JSON key; starts false on each new object.
     */
    private boolean isSelected = false;


    public String getClinicName() {
        return clinicName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
