/*
 * Holds one claim entry as plain strings, filled through one of three constructors that differ
 * only in how many strings they take. Any field a constructor skips stays null until its setter
 * runs or the public field is written. Every field is public and also has a getter, so callers can
 * read it either way and get the same value.
 */
package com.peltezo.vidalhealth.TPA.model;

public class HomeClaimnsModel {
    public String patIntimationId;
    public String claimSeqID;

    public String getClaimSeqID() {
        return claimSeqID;
    }

    public void setClaimSeqID(String claimSeqID) {
        this.claimSeqID = claimSeqID;
    }

    /**
     * Takes eight strings, where the seventh is ISShorfall and the eighth is title. Because every
     * parameter is a String, passing seven values instead of eight picks the other constructor and
     * changes what the seventh value means.
     */
    public HomeClaimnsModel(String patIntimationId, String claimntName, String details, String shortfallYN, String claimSeqID, String shortfallSeqId, String ISShorfall, String title) {
        this.patIntimationId = patIntimationId;
        this.claimntName = claimntName;
        this.details = details;
        this.shortfallYN = shortfallYN;
        this.claimSeqID=claimSeqID;
        this.shortfallSeqId=shortfallSeqId;
        this.ISShorfall=ISShorfall;
        this.title=title;
    }

    /**
     * Works like the eight-string constructor but drops ISShorfall, which stays null, so here the
     * seventh string becomes title.
     */
    public HomeClaimnsModel(String patIntimationId,String claimntName, String details, String shortfallYN,String claimSeqID,String shortfallSeqId,String title) {
        this.patIntimationId = patIntimationId;
        this.claimntName = claimntName;
        this.details = details;
        this.shortfallYN = shortfallYN;
        this.claimSeqID=claimSeqID;
        this.shortfallSeqId=shortfallSeqId;
        this.title=title;
    }

    /**
     * Leaves shortfallYN, claimSeqID, shortfallSeqId and ISShorfall null, so code reading those
     * from an entry built this way must handle null.
     */
    public HomeClaimnsModel(String patIntimationId,String claimntName, String details,String title) {
        this.patIntimationId = patIntimationId;
        this.claimntName = claimntName;
        this.details = details;
        this.title=title;
    }

    public String getShortfallSeqId() {
        return shortfallSeqId;
    }

    public void setShortfallSeqId(String shortfallSeqId) {
        this.shortfallSeqId = shortfallSeqId;
    }

    public String getISShorfall() {
        return ISShorfall;
    }

    public void setISShorfall(String ISShorfall) {
        this.ISShorfall = ISShorfall;
    }

    public String getPatIntimationId() {
        return patIntimationId;
    }

    public void setPatIntimationId(String patIntimationId) {
        this.patIntimationId = patIntimationId;
    }

    public String claimntName;
    public String details;
    public String shortfallSeqId;
    public String ISShorfall;
    public String shortfallYN;
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClaimntName() {
        return claimntName;
    }

    public void setClaimntName(String claimntName) {
        this.claimntName = claimntName;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getShortfallYN() {
        return shortfallYN;
    }

    public void setShortfallYN(String shortfallYN) {
        this.shortfallYN = shortfallYN;
    }
}
