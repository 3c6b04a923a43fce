/*
 * Gson fills a paged JSON response of clinic or speciality entries with this class. The
 * "clinics_list_data" array becomes ClinicsListDatum objects, alongside the current page (as a
 * string), total pages and total records. Unlike the other page responses, it has no SUCCESS flag.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecialityResponse {

    /**
     * Stays null when the key is absent, so check for null before using it as an adapter's data.
     */
    @SerializedName("clinics_list_data")
    @Expose
    private ArrayList<ClinicsListDatum> clinicsListData = null;
    @SerializedName("current_page")
    @Expose
    private String currentPage;
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;
    @SerializedName("total_records")
    @Expose
    private Integer totalRecords;

    public ArrayList<ClinicsListDatum> getClinicsListData() {
        return clinicsListData;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setClinicsListData(ArrayList<ClinicsListDatum> clinicsListData) {
        this.clinicsListData = clinicsListData;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

}
