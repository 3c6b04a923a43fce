/*
 * Carries the body of a specialist listing: page title, phone and video talk-now titles and
 * subtitles, paging counts, the page's list of SpecialistList entries and its list of
 * ConsultationRule objects. It sits under specialists_details in SpecialistResponse and is filled
 * field by field by Gson; no method here computes or checks anything.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecialistsDetails {

    /**
     * These paging values repeat the keys of the same names one level up in SpecialistResponse and
     * are parsed separately; all three are boxed, so a missing key gives null.
     */
    @SerializedName("current_page")
    @Expose
    private Integer currentPage;
    @SerializedName("page_title")
    @Expose
    private String pageTitle;
    /**
     * Four independent display strings, two for phone and two for video talk-now; each is null if
     * the server leaves its key out.
     */
    @SerializedName("talk_now_phone_sub_title")
    @Expose
    private String talkNowPhoneSubTitle;
    @SerializedName("talk_now_phone_title")
    @Expose
    private String talkNowPhoneTitle;
    @SerializedName("talk_now_video_sub_title")
    @Expose
    private String talkNowVideoSubTitle;
    @SerializedName("talk_now_video_title")
    @Expose
    private String talkNowVideoTitle;
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;
    @SerializedName("total_records")
    @Expose
    private Integer totalRecords;
    /**
     * Both lists start as null and stay null when their key is absent, while an empty JSON array
     * gives an empty ArrayList, so callers must tell null from empty.
     */
    @SerializedName("specialist_list")
    @Expose
    private ArrayList<SpecialistList> specialistList = null;
    @SerializedName("consultation_rules")
    @Expose
    private ArrayList<ConsultationRule> consultationRules = null;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rules through it changes
     * this object.
     */
    public ArrayList<ConsultationRule> getConsultationRules() {
        return consultationRules;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public ArrayList<SpecialistList> getSpecialistList() {
        return specialistList;
    }

    public String getTalkNowPhoneSubTitle() {
        return talkNowPhoneSubTitle;
    }

    public String getTalkNowPhoneTitle() {
        return talkNowPhoneTitle;
    }

    public String getTalkNowVideoSubTitle() {
        return talkNowVideoSubTitle;
    }

    public String getTalkNowVideoTitle() {
        return talkNowVideoTitle;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setConsultationRules(ArrayList<ConsultationRule> consultationRules) {
        this.consultationRules = consultationRules;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSpecialistList(ArrayList<SpecialistList> specialistList) {
        this.specialistList = specialistList;
    }

    public void setTalkNowPhoneSubTitle(String talkNowPhoneSubTitle) {
        this.talkNowPhoneSubTitle = talkNowPhoneSubTitle;
    }

    public void setTalkNowPhoneTitle(String talkNowPhoneTitle) {
        this.talkNowPhoneTitle = talkNowPhoneTitle;
    }

    public void setTalkNowVideoSubTitle(String talkNowVideoSubTitle) {
        this.talkNowVideoSubTitle = talkNowVideoSubTitle;
    }

    public void setTalkNowVideoTitle(String talkNowVideoTitle) {
        this.talkNowVideoTitle = talkNowVideoTitle;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }
}
