/*
 * Gson fills a paged JSON response of hospital branches with this class. The "spec_clinic" array
 * becomes a list of HospitalBranch objects, alongside the page number, total pages, total records
 * and an upper-case "SUCCESS" flag. Each field is null when its key is absent.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineHospital {

    /**
     * A String here, unlike the Integer page number in HospSpecialistRes. Gson still accepts a
     * JSON number into this field.
     */
    @SerializedName("current_page")
    @Expose
    private String currentPage;
    @SerializedName("SUCCESS")
    @Expose
    private Boolean sUCCESS;
    /**
     * The JSON key "spec_clinic" maps to this field name. A missing key leaves null rather than an
     * empty list.
     */
    @SerializedName("spec_clinic")
    @Expose
    private ArrayList<HospitalBranch> hospitalBranches = null;
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;
    @SerializedName("total_records")
    @Expose
    private Integer totalRecords;

    public String getCurrentPage() {
        return currentPage;
    }

    public ArrayList<HospitalBranch> getHospitalBranches() {
        return hospitalBranches;
    }

    public Boolean getSUCCESS() {
        return sUCCESS;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setHospitalBranches(ArrayList<HospitalBranch> hospitalBranches) {
        this.hospitalBranches = hospitalBranches;
    }

    public void setSUCCESS(Boolean sUCCESS) {
        this.sUCCESS = sUCCESS;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }
}
