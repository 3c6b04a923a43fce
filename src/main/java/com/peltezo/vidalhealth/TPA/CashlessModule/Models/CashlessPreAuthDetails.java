/*
 * Holds one preauthorization entry as 21 public string fields, each with a plain getter and setter
 * and no other logic. Amounts such as the approved, requested and sum-insured values and all dates
 * stay strings, so any arithmetic or date handling needs parsing by the caller. Instances are the
 * list elements of CashlessPreAuthHistory, whose Gson annotation indicates how a list of them is
 * filled from JSON.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

public class CashlessPreAuthDetails {
    public String admissiondate;
    public String ailmentdescription;
    public String approvedamount;
    /**
     * Accessor names repeat the field spelling letter for letter (getAuthoriztionnumber,
     * getRecieveddate), so callers must use these exact names.
     */
    public String authoriztionnumber;
    public String balancesuminsured;
    public String claimantname;
    public String dateofdischarge;
    public String enrollseqid;
    public String hospitalname;
    public String id;
    /**
     * portalbsi and balancesuminsured sit beside totalsuminsured as separate strings; nothing here
     * relates or checks one against another.
     */
    public String portalbsi;
    public String policysubtype;
    public String preauthnumber;
    public String recieveddate;
    public String remarks;
    public String requestedamount;
    /**
     * seq_id is the only field with an underscore, its accessors keep it (getSeq_id, setSeq_id),
     * and it is stored independently of id.
     */
    public String seq_id;
    public String shortfall;
    public String status;
    public String statustypeid;
    public String totalsuminsured;

    /**
     * Every getter returns its field as is, so it yields null when the JSON omitted that key or
     * nothing was set.
     */
    public String getAdmissiondate() {
        return admissiondate;
    }

    public String getAilmentdescription() {
        return ailmentdescription;
    }

    public String getApprovedamount() {
        return approvedamount;
    }

    public String getAuthoriztionnumber() {
        return authoriztionnumber;
    }

    public String getBalancesuminsured() {
        return balancesuminsured;
    }

    public String getClaimantname() {
        return claimantname;
    }

    public String getDateofdischarge() {
        return dateofdischarge;
    }

    public String getEnrollseqid() {
        return enrollseqid;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public String getId() {
        return id;
    }

    public String getPolicysubtype() {
        return policysubtype;
    }

    public String getPortalbsi() {
        return portalbsi;
    }

    public String getPreauthnumber() {
        return preauthnumber;
    }

    public String getRecieveddate() {
        return recieveddate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRequestedamount() {
        return requestedamount;
    }

    public String getSeq_id() {
        return seq_id;
    }

    public String getShortfall() {
        return shortfall;
    }

    public String getStatus() {
        return status;
    }

    public String getStatustypeid() {
        return statustypeid;
    }

    public String getTotalsuminsured() {
        return totalsuminsured;
    }

    /**
     * Setters assign without validation; an empty string, null or non-numeric amount is stored
     * unchanged.
     */
    public void setAdmissiondate(String admissiondate) {
        this.admissiondate = admissiondate;
    }

    public void setAilmentdescription(String ailmentdescription) {
        this.ailmentdescription = ailmentdescription;
    }

    public void setApprovedamount(String approvedamount) {
        this.approvedamount = approvedamount;
    }

    public void setAuthoriztionnumber(String authoriztionnumber) {
        this.authoriztionnumber = authoriztionnumber;
    }

    public void setBalancesuminsured(String balancesuminsured) {
        this.balancesuminsured = balancesuminsured;
    }

    public void setClaimantname(String claimantname) {
        this.claimantname = claimantname;
    }

    public void setDateofdischarge(String dateofdischarge) {
        this.dateofdischarge = dateofdischarge;
    }

    public void setEnrollseqid(String enrollseqid) {
        this.enrollseqid = enrollseqid;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolicysubtype(String policysubtype) {
        this.policysubtype = policysubtype;
    }

    public void setPortalbsi(String portalbsi) {
        this.portalbsi = portalbsi;
    }

    public void setPreauthnumber(String preauthnumber) {
        this.preauthnumber = preauthnumber;
    }

    public void setRecieveddate(String recieveddate) {
        this.recieveddate = recieveddate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRequestedamount(String requestedamount) {
        this.requestedamount = requestedamount;
    }

    public void setSeq_id(String seq_id) {
        this.seq_id = seq_id;
    }

    public void setShortfall(String shortfall) {
        this.shortfall = shortfall;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatustypeid(String statustypeid) {
        this.statustypeid = statustypeid;
    }

    public void setTotalsuminsured(String totalsuminsured) {
        this.totalsuminsured = totalsuminsured;
    }
}
