/*
 * Holds one entry of cashless claim and preauthorization history as plain values, with a getter
 * and setter for each field and no logic beyond storing what it is given. Every field starts as
 * null, so a reader must expect null for anything the filling code did not set. Dates and money
 * amounts are kept as strings exactly as supplied, and the numeric sequence keys are boxed
 * Integers. A map collects extra named values that have no dedicated field; apart from that map,
 * each accessor pair touches only its own field.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only the implicit no-argument constructor, so an instance is filled field by field through
 * its setters.
 */
public class CashlessHistoryResult {

    private String approvalType;
    private String claimantName;
    private String preauthNumber;
    /**
     * This and the settlement, admission, discharge and received dates are stored as unparsed
     * strings; nothing here checks their format, so comparing or sorting them needs parsing by the
     * caller.
     */
    private String receivedDate;
    private String claimStatus;
    private String authNumber;
    private String remarks;
    private Integer intex;
    private String hospitalName;
    private String claimTypeDesc;
    private String claimNumber;
    private String textColor;
    private String offlineFlagYN;

    private String settlementDate;
    /**
     * Kept as a string, so leading zeros or letters survive exactly as given.
     */
    private String settlementNo;
    private String groupName;
    private String dtReceivedDate;
    private String benefitName;

    /**
     * Several fields use underscore names while their accessors use camel case (mem_name behind
     * getMemName and setMemName, ailment_description, probable_date_of_discharge,
     * pat_requested_amount, pat_received_date); anything reading fields directly or by reflection
     * sees the underscore spelling, anything using the accessors sees the camel-case one, so a
     * rename must keep both sides consistent.
     */
    private String mem_name;
    private String memAgeID;
    private String gender;

    private String documentTypeID;
    private String claimTypeID;
    private String ailment_description;
    /**
     * Amounts are strings, not numbers, so any sum or comparison requires parsing, and an empty or
     * non-numeric value fails there rather than here.
     */
    private String totalApprovedAmount;
    private String dateOfAdmissionTohospital;
    private String probable_date_of_discharge;
    private String pat_requested_amount;
    private String pat_received_date;
    private String patRefNumber;

    private String enrollmentID;
    private String statusPl;
    private String status;
    private String statusTypeID;
    private String ammdtPl;
    private String shortfallPl;
    private String shortfallNO;
    private String seniorCitizenYN;

    /**
     * The sequence keys are boxed Integers that stay null until set; unboxing one that was never
     * set, for example into an int parameter, throws a NullPointerException.
     */
    private Integer id;
    private String inwardNbr;
    private Integer inwardSeqID;
    private Integer memberSeqId;
    private Integer policyGrpSeqID;
    /**
     * Unlike claimSeqID and the other sequence keys, this one is a String, so code that moves keys
     * between these fields must convert it.
     */
    private String preauthSeqID;
    private Integer claimSeqID;
    /**
     * Created eagerly so getAdditionalProperties never returns null on a fresh instance; as a
     * HashMap it keeps no insertion order, accepts a null name, and a repeated name replaces the
     * earlier value.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();


    /**
     * Returns the map itself rather than a copy, so entries a caller adds or removes through it
     * change this object's state directly.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public String getAilmentDescription() {
        return ailment_description;
    }

    public String getAmmdtPl() {
        return ammdtPl;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public String getAuthNumber() {
        return authNumber;
    }

    public String getBenefitName() {
        return benefitName;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    /**
     * May return null; callers comparing two keys should use equals, since == on boxed Integers
     * compares references outside the cached range of -128 to 127.
     */
    public Integer getClaimSeqID() {
        return claimSeqID;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public String getClaimTypeDesc() {
        return claimTypeDesc;
    }

    public String getClaimTypeID() {
        return claimTypeID;
    }

    public String getClaimantName() {
        return claimantName;
    }

    public String getDateOfAdmissionTohospital() {
        return dateOfAdmissionTohospital;
    }

    public String getDocumentTypeID() {
        return documentTypeID;
    }

    public String getDtReceivedDate() {
        return dtReceivedDate;
    }

    public String getEnrollmentID() {
        return enrollmentID;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIntex() {
        return intex;
    }

    public String getInwardNbr() {
        return inwardNbr;
    }

    public Integer getInwardSeqID() {
        return inwardSeqID;
    }

    public String getMemAgeID() {
        return memAgeID;
    }

    public String getMemName() {
        return mem_name;
    }

    public Integer getMemberSeqId() {
        return memberSeqId;
    }

    public String getOfflineFlagYN() {
        return offlineFlagYN;
    }

    public String getPatReceivedDate() {
        return pat_received_date;
    }

    public String getPatRefNumber() {
        return patRefNumber;
    }

    public String getPatRequestedAmount() {
        return pat_requested_amount;
    }

    public Integer getPolicyGrpSeqID() {
        return policyGrpSeqID;
    }

    public String getPreauthNumber() {
        return preauthNumber;
    }

    public String getPreauthSeqID() {
        return preauthSeqID;
    }

    public String getProbableDateOfDischarge() {
        return probable_date_of_discharge;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSeniorCitizenYN() {
        return seniorCitizenYN;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public String getShortfallNO() {
        return shortfallNO;
    }

    public String getShortfallPl() {
        return shortfallPl;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusPl() {
        return statusPl;
    }

    public String getStatusTypeID() {
        return statusTypeID;
    }

    /**
     * Kept as a plain string; this class neither validates it nor converts it into a colour value.
     */
    public String getTextColor() {
        return textColor;
    }

    public String getTotalApprovedAmount() {
        return totalApprovedAmount;
    }

    /**
     * Writes straight into the shared map; setting the same name twice keeps only the last value,
     * and with no single-value getter, values are read back through getAdditionalProperties().
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setAilmentDescription(String ailmentDescription) {
        this.ailment_description = ailmentDescription;
    }

    public void setAmmdtPl(String ammdtPl) {
        this.ammdtPl = ammdtPl;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public void setAuthNumber(String authNumber) {
        this.authNumber = authNumber;
    }

    public void setBenefitName(String benefitName) {
        this.benefitName = benefitName;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setClaimSeqID(Integer claimSeqID) {
        this.claimSeqID = claimSeqID;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setClaimTypeDesc(String claimTypeDesc) {
        this.claimTypeDesc = claimTypeDesc;
    }

    public void setClaimTypeID(String claimTypeID) {
        this.claimTypeID = claimTypeID;
    }

    public void setClaimantName(String claimantName) {
        this.claimantName = claimantName;
    }

    public void setDateOfAdmissionTohospital(String dateOfAdmissionTohospital) {
        this.dateOfAdmissionTohospital = dateOfAdmissionTohospital;
    }

    public void setDocumentTypeID(String documentTypeID) {
        this.documentTypeID = documentTypeID;
    }

    public void setDtReceivedDate(String dtReceivedDate) {
        this.dtReceivedDate = dtReceivedDate;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIntex(Integer intex) {
        this.intex = intex;
    }

    public void setInwardNbr(String inwardNbr) {
        this.inwardNbr = inwardNbr;
    }

    public void setInwardSeqID(Integer inwardSeqID) {
        this.inwardSeqID = inwardSeqID;
    }

    public void setMemAgeID(String memAgeID) {
        this.memAgeID = memAgeID;
    }

    /**
     * Stores into mem_name, so a value set here is what getMemName returns; no trimming or null
     * check happens on the way.
     */
    public void setMemName(String memName) {
        this.mem_name = memName;
    }

    public void setMemberSeqId(Integer memberSeqId) {
        this.memberSeqId = memberSeqId;
    }

    public void setOfflineFlagYN(String offlineFlagYN) {
        this.offlineFlagYN = offlineFlagYN;
    }

    public void setPatReceivedDate(String patReceivedDate) {
        this.pat_received_date = patReceivedDate;
    }

    public void setPatRefNumber(String patRefNumber) {
        this.patRefNumber = patRefNumber;
    }

    public void setPatRequestedAmount(String patRequestedAmount) {
        this.pat_requested_amount = patRequestedAmount;
    }

    public void setPolicyGrpSeqID(Integer policyGrpSeqID) {
        this.policyGrpSeqID = policyGrpSeqID;
    }

    public void setPreauthNumber(String preauthNumber) {
        this.preauthNumber = preauthNumber;
    }

    public void setPreauthSeqID(String preauthSeqID) {
        this.preauthSeqID = preauthSeqID;
    }

    public void setProbableDateOfDischarge(String probableDateOfDischarge) {
        this.probable_date_of_discharge = probableDateOfDischarge;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSeniorCitizenYN(String seniorCitizenYN) {
        this.seniorCitizenYN = seniorCitizenYN;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public void setShortfallNO(String shortfallNO) {
        this.shortfallNO = shortfallNO;
    }

    public void setShortfallPl(String shortfallPl) {
        this.shortfallPl = shortfallPl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusPl(String statusPl) {
        this.statusPl = statusPl;
    }

    public void setStatusTypeID(String statusTypeID) {
        this.statusTypeID = statusTypeID;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTotalApprovedAmount(String totalApprovedAmount) {
        this.totalApprovedAmount = totalApprovedAmount;
    }


}
