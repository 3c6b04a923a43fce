/*
 * Serializable holder for one reading entry whose fields cover pressure and heart rate, sugar,
 * thyroid and lipid values, plus a risk level, an uploaded date and per-category upload strings.
 * HealthLogResponse uses this type for all four of its lists, so each list entry has room for
 * every category's fields. Unset numeric fields read as 0 and unset strings read as null. The
 * fields are public and are also reached through plain getters and setters.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model;

import java.io.Serializable;

public class BPRecordDetails implements Serializable {
    /**
     * Dates and upload data are kept as strings, and no format is checked here.
     */
    public String uploaded_date;
    public String risk_level;
    public String upload_thyroid_data;
    /**
     * Numbers are primitives, so a value never set reads as 0 rather than null and cannot be told
     * apart from a real reading of zero.
     */
    public int heart_rate;
    public int diastolic_bp;
    public int systolic_bp;
    public int fasting;
    public int post_prandial;
    public int random;
    public String upload_bs_data;
    /**
     * The three serum values are doubles, unlike the other readings, so fractional values are
     * kept.
     */
    public double serum_thyrotropin;
    public double serum_triodothyronine;
    public double serum_thyroxine;
    public int ldl;
    public int hdl;
    public int total_cholesterol;
    public String upload_lipid_data;
    public String upload_bp_data;

    /**
     * Returns the int field boxed as an Integer, so the result is never null.
     */
    public Integer getDiastolic_bp() {
        return diastolic_bp;
    }

    public int getFasting() {
        return fasting;
    }

    public int getHdl() {
        return hdl;
    }

    public Integer getHeart_rate() {
        return heart_rate;
    }

    public int getLdl() {
        return ldl;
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

    public double getSerum_thyrotropin() {
        return serum_thyrotropin;
    }

    public double getSerum_thyroxine() {
        return serum_thyroxine;
    }

    public double getSerum_triodothyronine() {
        return serum_triodothyronine;
    }

    /**
     * Boxes the int just as getDiastolic_bp and getHeart_rate do, so the result is never null.
     */
    public Integer getSystolic_bp() {
        return systolic_bp;
    }

    public int getTotal_cholesterol() {
        return total_cholesterol;
    }

    public String getUpload_bp_data() {
        return upload_bp_data;
    }

    public String getUpload_bs_data() {
        return upload_bs_data;
    }

    public String getUpload_lipid_data() {
        return upload_lipid_data;
    }

    public String getUpload_thyroid_data() {
        return upload_thyroid_data;
    }

    public String getUploaded_date() {
        return uploaded_date;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws a
     * NullPointerException; setHeart_rate and setSystolic_bp keep the same rule.
     */
    public void setDiastolic_bp(Integer diastolic_bp) {
        this.diastolic_bp = diastolic_bp;
    }

    public void setFasting(int fasting) {
        this.fasting = fasting;
    }

    public void setHdl(int hdl) {
        this.hdl = hdl;
    }

    public void setHeart_rate(Integer heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setLdl(int ldl) {
        this.ldl = ldl;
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

    public void setSerum_thyrotropin(double serum_thyrotropin) {
        this.serum_thyrotropin = serum_thyrotropin;
    }

    public void setSerum_thyroxine(double serum_thyroxine) {
        this.serum_thyroxine = serum_thyroxine;
    }

    public void setSerum_triodothyronine(double serum_triodothyronine) {
        this.serum_triodothyronine = serum_triodothyronine;
    }

    public void setSystolic_bp(Integer systolic_bp) {
        this.systolic_bp = systolic_bp;
    }

    public void setTotal_cholesterol(int total_cholesterol) {
        this.total_cholesterol = total_cholesterol;
    }

    public void setUpload_bp_data(String upload_bp_data) {
        this.upload_bp_data = upload_bp_data;
    }

    public void setUpload_bs_data(String upload_bs_data) {
        this.upload_bs_data = upload_bs_data;
    }

    public void setUpload_lipid_data(String upload_lipid_data) {
        this.upload_lipid_data = upload_lipid_data;
    }

    public void setUpload_thyroid_data(String upload_thyroid_data) {
        this.upload_thyroid_data = upload_thyroid_data;
    }

    public void setUploaded_date(String uploaded_date) {
        this.uploaded_date = uploaded_date;
    }
}
