/*
 * Holder for fasting, post_prandial and random int values with a risk level, an upload string and
 * an uploaded date, exposed through getters and setters. It shares these field names with
 * BPRecordDetails but no common type, so values have to be copied field by field to move between
 * the two.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model;

public class BSRecordDetails {

    public String risk_level;
    /**
     * The int fields default to 0, so a missing reading looks the same as a zero.
     */
    public int fasting;
    public int post_prandial;
    public int random;
    public String upload_bs_data;
    public String uploaded_date;

    public int getFasting() {
        return fasting;
    }

    public int getPost_prandial() {
        return post_prandial;
    }

    public int getRandom() {
        return random;
    }

    public String getRisk_level() {
        return risk_level;
    }

    public String getUpload_bs_data() {
        return upload_bs_data;
    }

    public String getUploaded_date() {
        return uploaded_date;
    }

    public void setFasting(int fasting) {
        this.fasting = fasting;
    }

    public void setPost_prandial(int post_prandial) {
        this.post_prandial = post_prandial;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public void setRisk_level(String risk_level) {
        this.risk_level = risk_level;
    }

    public void setUpload_bs_data(String upload_bs_data) {
        this.upload_bs_data = upload_bs_data;
    }

    public void setUploaded_date(String uploaded_date) {
        this.uploaded_date = uploaded_date;
    }

}
