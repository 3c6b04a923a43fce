/*
 * Top-level Gson target for a paged specialist listing: a success flag, paging counters and the
 * nested SpecialistsDetails that carries the actual entries and consultation rules.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialistResponse {

    /**
     * SpecialistsDetails also has current_page, total_pages and total_records; the two sets are
     * read from different JSON levels and nothing here makes them agree, so paging should be
     * driven from one of them.
     */
    @SerializedName("current_page")
    @Expose
    private Integer currentPage;

    /**
     * Read from the upper-case JSON key SUCCESS; a missing key leaves null.
     */
    @SerializedName("SUCCESS")
    @Expose
    private Boolean sUCCESS;

    @SerializedName("specialists_details")
    @Expose
    private SpecialistsDetails specialistsDetails;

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

    public SpecialistsDetails getSpecialistsDetails() {
        return specialistsDetails;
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

    public void setSpecialistsDetails(SpecialistsDetails specialistsDetails) {
        this.specialistsDetails = specialistsDetails;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }
}
