/*
 * Holds a filter payload parsed by Gson: a success flag read from the key SUCCESS and two option
 * lists, specialist types and hospitals, whose elements each carry their own selection flag.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClinicFilterResponse {

    @SerializedName("SUCCESS")
    @Expose
    private Boolean sUCCESS;
    /**
     * Both lists stay null, not empty, when their key is missing; the getters return these same
     * lists, so changing an element's selection changes this response.
     */
    @SerializedName("specialist_type_filters")
    @Expose
    private ArrayList<SpecialistTypeFilter> specialistTypeFilters = null;
    @SerializedName("hospital_filters")
    @Expose
    private ArrayList<HospitalFilter> hospitalFilters = null;

    public ArrayList<HospitalFilter> getHospitalFilters() {
        return hospitalFilters;
    }

    public Boolean getSUCCESS() {
        return sUCCESS;
    }

    public ArrayList<SpecialistTypeFilter> getSpecialistTypeFilters() {
        return specialistTypeFilters;
    }

    public void setHospitalFilters(ArrayList<HospitalFilter> hospitalFilters) {
        this.hospitalFilters = hospitalFilters;
    }

    public void setSUCCESS(Boolean sUCCESS) {
        this.sUCCESS = sUCCESS;
    }

    public void setSpecialistTypeFilters(ArrayList<SpecialistTypeFilter> specialistTypeFilters) {
        this.specialistTypeFilters = specialistTypeFilters;
    }
}
