/*
 * Gson fills this class from a paged JSON response that lists specialists. @SerializedName maps
 * each JSON key to a field. @Expose keeps the fields included when Gson is built to skip fields
 * without that annotation. Every field is a boxed type or a list, so a key missing from the JSON
 * leaves that field null.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.HopitalSpecialist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HospSpecialistRes {

    @SerializedName("current_page")
    @Expose
    private Integer currentPage;
    /**
     * The JSON key is the upper-case "SUCCESS". A missing key gives null, so unboxing this flag
     * directly would throw.
     */
    @SerializedName("SUCCESS")
    @Expose
    private Boolean sUCCESS;
    /**
     * Null rather than empty when "specialist_details" is absent, so check for null before
     * iterating.
     */
    @SerializedName("specialist_details")
    @Expose
    private List<SpecialistDetailHosp> specialistDetails = null;
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;
    @SerializedName("total_records")
    @Expose
    private Integer totalRecords;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Boolean getSUCCESS() {
        return sUCCESS;
    }

    public List<SpecialistDetailHosp> getSpecialistDetails() {
        return specialistDetails;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setSUCCESS(Boolean sUCCESS) {
        this.sUCCESS = sUCCESS;
    }

    public void setSpecialistDetails(List<SpecialistDetailHosp> specialistDetails) {
        this.specialistDetails = specialistDetails;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }
}
