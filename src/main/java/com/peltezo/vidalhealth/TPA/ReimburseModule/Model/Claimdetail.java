/*
 * Holds one claim record as plain mutable fields with the implicit no-argument constructor, public
 * getters and setters, and no validation or conversion when a value is written. Amounts, sums
 * insured and dates are kept as text, so any caller that compares, sums or sorts them must parse
 * them first. Only two getters change what they return: the sum-insured pair trims surrounding
 * whitespace, and every other getter returns the stored value as is. Claimshistory carries a list
 * of these records.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

/**
 * No constructor or initializer sets a field, so every field stays null until its setter is
 * called; a record filled from partial input keeps null wherever no setter ran.
 */
public class Claimdetail {
    private String ailmentdetails;
    /**
     * Kept as text like requestedamount; the class never parses it and never compares it with the
     * requested amount.
     */
    private String approvedamount;
    private String balancesuminsured;
    private String chequeinformation;
    private String claimDmsReferenceId;
    /**
     * Text, while id and seqId below are Integer; the class keeps the three independent and never
     * copies one into another.
     */
    private String claimSeqID;
    private String claimantname;
    private String claimnumber;
    private String claimtype;
    /**
     * Admission and discharge dates are unparsed strings with no enforced format, so comparing
     * them as text misorders them: "9" sorts after "10".
     */
    private String dateofadmission;
    private String dateofdischarge;
    private String employeesubmissiondate;
    private String enrollmentid;
    private String hospitalname;
    /**
     * Boxed, so it reads null until set; unboxing an unset id into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String policysubtype;
    /**
     * Stored exactly as the setter received it, whitespace included; trimming happens only when
     * the value is read through getPortalbsi.
     */
    private String portalbsi;
    private String rejectamtexist;
    private String remarks;
    private String requestedamount;
    /**
     * Same null-until-set rule as id, and unrelated to the text claimSeqID.
     */
    private Integer seqId;
    private String settlementdate;
    private String settlementnumber;
    private String shortfall;
    private String shortfallPl;
    private String status;
    private String statustypeid;
    /**
     * Like portalbsi, kept untrimmed in the field; only the getter strips whitespace.
     */
    private String totalsuminsured;
    private String urefno;
    private String userId;
    private String vidalreceiveddate;
    /**
     * Integer, while userId is text; no method links the two.
     */
    private Integer viewuserid;

    public String getAilmentdetails() {
        return this.ailmentdetails;
    }

    public String getApprovedamount() {
        return this.approvedamount;
    }

    /**
     * Returns the raw text, unlike the two sum-insured getters that trim, so a balance of " 100 "
     * stays " 100 " while a total of " 100 " comes back as "100", and equals() between them is
     * false.
     */
    public String getBalancesuminsured() {
        return this.balancesuminsured;
    }

    public String getChequeinformation() {
        return this.chequeinformation;
    }

    public String getClaimDmsReferenceId() {
        return this.claimDmsReferenceId;
    }

    public String getClaimSeqID() {
        return this.claimSeqID;
    }

    public String getClaimantname() {
        return this.claimantname;
    }

    public String getClaimnumber() {
        return this.claimnumber;
    }

    public String getClaimtype() {
        return this.claimtype;
    }

    public String getDateofadmission() {
        return this.dateofadmission;
    }

    public String getDateofdischarge() {
        return this.dateofdischarge;
    }

    public String getEmployeesubmissiondate() {
        return this.employeesubmissiondate;
    }

    public String getEnrollmentid() {
        return this.enrollmentid;
    }

    public String getHospitalname() {
        return this.hospitalname;
    }

    public Integer getId() {
        return this.id;
    }

    public String getPolicysubtype() {
        return this.policysubtype;
    }

    /**
     * Unlike most getters here, this one trims, so " 500000 " comes back as "500000". It returns
     * null when the field was never set or was set to null. Callers must handle a null result.
     */
    public String getPortalbsi() {
        // A value of only spaces trims to the empty string, not null, so a null check alone does
        // not catch a blank entry.
        return this.portalbsi == null ? null : this.portalbsi.trim();
    }

    public String getRejectamtexist() {
        return this.rejectamtexist;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getRequestedamount() {
        return this.requestedamount;
    }

    public Integer getSeqId() {
        return this.seqId;
    }

    public String getSettlementdate() {
        return this.settlementdate;
    }

    public String getSettlementnumber() {
        return this.settlementnumber;
    }

    public String getShortfall() {
        return this.shortfall;
    }

    public String getShortfallPl() {
        return this.shortfallPl;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatustypeid() {
        return this.statustypeid;
    }

    /**
     * Trims like getPortalbsi, with the same rule: a null field returns null.
     */
    public String getTotalsuminsured() {
        // The same blank rule applies here: "   " becomes "".
        return this.totalsuminsured == null ? null : this.totalsuminsured.trim();
    }

    public String getUrefno() {
        return this.urefno;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVidalreceiveddate() {
        return this.vidalreceiveddate;
    }

    public Integer getViewuserid() {
        return this.viewuserid;
    }

    public void setAilmentdetails(String ailmentdetails) {
        this.ailmentdetails = ailmentdetails;
    }

    public void setApprovedamount(String approvedamount) {
        this.approvedamount = approvedamount;
    }

    public void setBalancesuminsured(String balancesuminsured) {
        this.balancesuminsured = balancesuminsured;
    }

    public void setChequeinformation(String chequeinformation) {
        this.chequeinformation = chequeinformation;
    }

    public void setClaimDmsReferenceId(String claimDmsReferenceId) {
        this.claimDmsReferenceId = claimDmsReferenceId;
    }

    public void setClaimSeqID(String claimSeqID) {
        this.claimSeqID = claimSeqID;
    }

    public void setClaimantname(String claimantname) {
        this.claimantname = claimantname;
    }

    public void setClaimnumber(String claimnumber) {
        this.claimnumber = claimnumber;
    }

    public void setClaimtype(String claimtype) {
        this.claimtype = claimtype;
    }

    public void setDateofadmission(String dateofadmission) {
        this.dateofadmission = dateofadmission;
    }

    public void setDateofdischarge(String dateofdischarge) {
        this.dateofdischarge = dateofdischarge;
    }

    public void setEmployeesubmissiondate(String employeesubmissiondate) {
        this.employeesubmissiondate = employeesubmissiondate;
    }

    public void setEnrollmentid(String enrollmentid) {
        this.enrollmentid = enrollmentid;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPolicysubtype(String policysubtype) {
        this.policysubtype = policysubtype;
    }

    /**
     * Neither trims nor rejects null; passing null makes getPortalbsi return null again.
     */
    public void setPortalbsi(String portalbsi) {
        this.portalbsi = portalbsi;
    }

    public void setRejectamtexist(String rejectamtexist) {
        this.rejectamtexist = rejectamtexist;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRequestedamount(String requestedamount) {
        this.requestedamount = requestedamount;
    }

    public void setSeqId(Integer seqId) {
        this.seqId = seqId;
    }

    public void setSettlementdate(String settlementdate) {
        this.settlementdate = settlementdate;
    }

    public void setSettlementnumber(String settlementnumber) {
        this.settlementnumber = settlementnumber;
    }

    public void setShortfall(String shortfall) {
        this.shortfall = shortfall;
    }

    public void setShortfallPl(String shortfallPl) {
        this.shortfallPl = shortfallPl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatustypeid(String statustypeid) {
        this.statustypeid = statustypeid;
    }

    /**
     * Stores the raw text, so code that reads the field directly, rather than through the getter,
     * sees any surrounding whitespace.
     */
    public void setTotalsuminsured(String totalsuminsured) {
        this.totalsuminsured = totalsuminsured;
    }

    public void setUrefno(String urefno) {
        this.urefno = urefno;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stored unparsed, so records set with different date formats sit side by side without error.
     */
    public void setVidalreceiveddate(String vidalreceiveddate) {
        this.vidalreceiveddate = vidalreceiveddate;
    }

    /**
     * Accepts null, which later makes getViewuserid return null.
     */
    public void setViewuserid(Integer viewuserid) {
        this.viewuserid = viewuserid;
    }
}
