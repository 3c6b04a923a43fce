/*
 * Holds one ongoing reimbursement claim record as a plain mutable bean: every field is private,
 * starts as null, and is reached only through a getter and setter pair that store and return the
 * value unchanged. No constructor, validation or conversion is present, so whatever text or number
 * a caller sets is exactly what the matching getter later returns. Amounts, dates and yes/no flags
 * are all kept as Strings, while `id`, `claimSeqID` and `intex` are boxed Integers. Several
 * similar-looking fields, such as `status`, `statusPl` and `claimStatus`, are independent of one
 * another.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

public class ROnGoingResult {
    /**
     * Returns the boxed `id`, which is null until `setId` is called. Assigning it straight to an
     * `int` unboxes it and throws NullPointerException when it is null.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Boxed like `id`, so it is null until `setClaimSeqID` runs. It is a separate value from the
     * String `seqID`, and setting one never changes the other.
     */
    public Integer getClaimSeqID() {
        return claimSeqID;
    }

    public String getAmmdtPl() {
        return ammdtPl;
    }

    /**
     * Reads the underscored field `ailment_description`. The accessor name and the field name are
     * independent, so renaming one does not rename the other.
     */
    public String getAilmentDescription() {
        return ailment_description;
    }

    public String getStatusPl() {
        return statusPl;
    }

    public String getAuthNumber() {
        return authNumber;
    }

    /**
     * The amount is kept as text and is never parsed here. Any arithmetic needs the caller to
     * convert it, and that conversion must cope with null or non-numeric text. For example,
     * "1,250.00" with a comma will not parse as a plain number.
     */
    public String getChequeAmount() {
        return chequeAmount;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    /**
     * No date format is enforced: the String comes back exactly as it was set, so comparing or
     * sorting dates needs parsing by the caller.
     */
    public String getChequeDate() {
        return chequeDate;
    }

    public String getClaimDMSReferenceId() {
        return claimDMSReferenceId;
    }

    public String getGender() {
        return gender;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getMemName() {
        return memName;
    }

    public String getMemAgeID() {
        return memAgeID;
    }

    public String getClaimantName() {
        return claimantName;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public String getStatusTypeID() {
        return statusTypeID;
    }

    public String getTotalSumInsured() {
        return totalSumInsured;
    }

    public String getTotalApprovedAmount() {
        return totalApprovedAmount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getShortfallPl() {
        return shortfallPl;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    /**
     * Backed by `pat_requested_amount`. Like the cheque amount, it is text with no numeric check.
     */
    public String getPatRequestedAmount() {
        return pat_requested_amount;
    }

    public void setPatRequestedAmount(String pat_requested_amount) {
        this.pat_requested_amount = pat_requested_amount;
    }

    /**
     * Boxed so that "not set" can be told apart from 0: a fresh object reports null, not 0.
     */
    private Integer id;

    public String getClaimSubType() {
        return claimSubType;
    }

    public String getClaimTypeDesc() {
        return claimTypeDesc;
    }

    public void setClaimSubType(String claimSubType) {
        this.claimSubType = claimSubType;
    }

    public void setClaimTypeDesc(String claimTypeDesc) {
        this.claimTypeDesc = claimTypeDesc;
    }


    public String getDtReceivedDate() {
        return dtReceivedDate;
    }

    public void setDtReceivedDate(String dtReceivedDate) {
        this.dtReceivedDate = dtReceivedDate;
    }

    public String getInwardNbr() {
        return inwardNbr;
    }

    public void setInwardNbr(String inwardNbr) {
        this.inwardNbr = inwardNbr;
    }

    /**
     * Holds the flag as free text rather than a boolean. Any String, including null or lowercase
     * "y", is stored as given, so callers that test for "Y" must handle the other cases.
     */
    public String getOfflineFlagYN() {
        return offlineFlagYN;
    }

    public void setOfflineFlagYN(String offlineFlagYN) {
        this.offlineFlagYN = offlineFlagYN;
    }

    /**
     * Reads `pat_received_date`, which is separate from `dtReceivedDate` and `empSubmissionDate`;
     * each holds its own value.
     */
    public String getPatReceivedDate() {
        return pat_received_date;
    }

    public void setPatReceivedDate(String pat_received_date) {
        this.pat_received_date = pat_received_date;
    }

    public void setAmmdtPl(String ammdtPl) {
        this.ammdtPl = ammdtPl;
    }

    public void setAilmentDescription(String ailment_description) {
        this.ailment_description = ailment_description;
    }

    /**
     * Writes only `status`. `statusPl` and `claimStatus` are distinct fields with their own
     * setters, so updating one status leaves the other two as they were.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusPl(String statusPl) {
        this.statusPl = statusPl;
    }
    /**
     * The colour is stored as plain text with no format check. The getter for it sits further down
     * the class.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setAuthNumber(String authNumber) {
        this.authNumber = authNumber;
    }

    public void setChequeAmount(String chequeAmount) {
        this.chequeAmount = chequeAmount;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public void setClaimDMSReferenceId(String claimDMSReferenceId) {
        this.claimDMSReferenceId = claimDMSReferenceId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public void setMemAgeID(String memAgeID) {
        this.memAgeID = memAgeID;
    }

    public void setClaimantName(String claimantName) {
        this.claimantName = claimantName;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public void setStatusTypeID(String statusTypeID) {
        this.statusTypeID = statusTypeID;
    }

    public void setTotalSumInsured(String totalSumInsured) {
        this.totalSumInsured = totalSumInsured;
    }

    public void setTotalApprovedAmount(String totalApprovedAmount) {
        this.totalApprovedAmount = totalApprovedAmount;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setShortfallPl(String shortfallPl) {
        this.shortfallPl = shortfallPl;
    }

    /**
     * Behaves like the other setters despite being written on one line: it replaces the previous
     * value, and null is accepted.
     */
    public void setSettlementNo(String settlementNo) { this.settlementNo = settlementNo; }


    public String getDateOfAdmissionTohospital() {
        return dateOfAdmissionTohospital;
    }

    public void setDateOfAdmissionTohospital(String dateOfAdmissionTohospital) {
        this.dateOfAdmissionTohospital = dateOfAdmissionTohospital;
    }

    /**
     * Reads the underscored field `probable_date_of_discharge`, which is kept as an unparsed
     * String like the other dates.
     */
    public String getProbableDateOfDischarge() {
        return probable_date_of_discharge;
    }

    public void setProbableDateOfDischarge(String probable_date_of_discharge) {
        this.probable_date_of_discharge = probable_date_of_discharge;
    }

    public String getClaimTypeID() {
        return claimTypeID;
    }

    public void setClaimTypeID(String claimTypeID) {
        this.claimTypeID = claimTypeID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTextColor() {
        return textColor;
    }


    /**
     * These two shortfall fields and `shortFallID`/`shortFallSeqID` are four separate values that
     * all start null. Setting one of them never fills the others.
     */
    private String shortfallNO;
    private String shortfallStatus;

    public String getBalsumInsured() {
        return balsumInsured;
    }

    public void setBalsumInsured(String balsumInsured) {
        this.balsumInsured = balsumInsured;
    }

    private String balsumInsured;

    public String getShortFallID() {
        return shortFallID;
    }

    public void setShortFallID(String shortFallID) {
        this.shortFallID = shortFallID;
    }

    public String getShortFallSeqID() {
        return shortFallSeqID;
    }

    public void setShortFallSeqID(String shortFallSeqID) {
        this.shortFallSeqID = shortFallSeqID;
    }

    /**
     * Both are Strings, unlike the Integer `claimSeqID`, so any text, including an empty string,
     * is accepted as an identifier.
     */
    private String shortFallID;
    private String shortFallSeqID;


    public String getShortfallNO() {
        return shortfallNO;
    }

    public void setShortfallNO(String shortfallNO) {
        this.shortfallNO = shortfallNO;
    }

    public String getShortfallStatus() {
        return shortfallStatus;
    }

    public void setShortfallStatus(String shortfallStatus) {
        this.shortfallStatus = shortfallStatus;
    }





    /**
     * The field is declared far from its accessors; its getter and setter appear near the top of
     * the class.
     */
    private String ammdtPl;

    private String textColor;

    private String statusPl;

    public String getTdsAmount() {
        return tdsAmount;
    }

    public void setTdsAmount(String tdsAmount) {
        this.tdsAmount = tdsAmount;
    }

    private String tdsAmount;

    /**
     * Returns only the `status` field. It does not fall back to `statusPl` or `claimStatus` when
     * `status` is null.
     */
    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    private String status;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmpSubmissionDate() {
        return empSubmissionDate;
    }

    public void setEmpSubmissionDate(String empSubmissionDate) {
        this.empSubmissionDate = empSubmissionDate;
    }

    private String empSubmissionDate;

    private String remarks;

    /**
     * A yes/no value held as text: the getter returns whatever String was set, with no
     * normalisation of case or blanks.
     */
    public String getSeniorCitizenYN() {
        return seniorCitizenYN;
    }

    public void setSeniorCitizenYN(String seniorCitizenYN) {
        this.seniorCitizenYN = seniorCitizenYN;
    }

    private String seniorCitizenYN;

    public String getViewuserId() {
        return viewuserId;
    }

    public void setViewuserId(String viewuserId) {
        this.viewuserId = viewuserId;
    }

    public String getRejectedAmtExist() {
        return rejectedAmtExist;
    }

    public void setRejectedAmtExist(String rejectedAmtExist) {
        this.rejectedAmtExist = rejectedAmtExist;
    }

    /**
     * Also a textual flag rather than a boolean, with no check on the values it may take.
     */
    private String rejectedAmtExist;

    public String getSeqID() {
        return seqID;
    }

    public void setSeqID(String seqID) {
        this.seqID = seqID;
    }

    /**
     * The String `seqID` and the String `viewuserId` both default to null. `viewuserId` is
     * independent of `userId`, which is declared at the end of the class.
     */
    private String seqID;
    private String viewuserId;

    public String getCheckVisiblity() {
        return checkVisiblity;
    }

    public void setCheckVisiblity(String checkVisiblity) {
        this.checkVisiblity = checkVisiblity;
    }

    public String getPolicySubType() {
        return policySubType;
    }

    public String getUrefNo() {
        return urefNo;
    }

    public void setUrefNo(String urefNo) {
        this.urefNo = urefNo;
    }

    public void setPolicySubType(String policySubType) {
        this.policySubType = policySubType;
    }

    /**
     * Declared as Integer even though most other identifiers in the class are Strings. Code that
     * copies between them must convert, and must guard against null before unboxing.
     */
    private Integer claimSeqID;

    public String getPreauthNumber() {
        return preauthNumber;
    }

    public void setPreauthNumber(String preauthNumber) {
        this.preauthNumber = preauthNumber;
    }

    private String preauthNumber;

    private String ailment_description;
    /**
     * Separate from `status` and `statusPl`: it has its own accessors near the end of the class
     * and is never derived from them.
     */
    private String claimStatus;
    private String authNumber;
    private String chequeAmount;
    private String chequeNumber;
    private String chequeDate;
    private String claimDMSReferenceId;
    private String gender;
    private String hospitalName;
    private String memName;
    private String memAgeID;
    private String claimantName;
    private String claimNumber;
    private String settlementDate;
    private String statusTypeID;

    private String shortfallPl;
    private String totalSumInsured;
    private String totalApprovedAmount;
    private String payeeName;

    private String settlementNo;
    private String documentTypeID;

    public String getDocumentTypeID() {
        return documentTypeID;
    }

    public void setDocumentTypeID(String documentTypeID) {
        this.documentTypeID = documentTypeID;
    }

    private String offlineFlagYN;

    private String pat_received_date;

    private String pat_requested_amount;

    private String dateOfAdmissionTohospital;

    private String probable_date_of_discharge;

    private String claimTypeID;

    private String groupName;

    private String claimSubType;

    private String claimTypeDesc;

    private String dtReceivedDate;

    private String inwardNbr;

    private String checkVisiblity;

    private String policySubType;

    private String urefNo;

    /**
     * The name is used as it stands. The field is a boxed Integer that is null until `setIntex` is
     * called.
     */
    private Integer intex;



    /**
     * Returns null on a fresh object. Unboxing that null into an `int` throws
     * NullPointerException.
     */
    public Integer getIntex() {
        return intex;
    }

    public void setIntex(Integer intex) {
        this.intex = intex;
    }


    public String getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    /**
     * Accepts null and clears the value; no range or sign check is made, so negative numbers are
     * stored as given.
     */
    public void setClaimSeqID(Integer claimSeqID) {
        this.claimSeqID = claimSeqID;
    }

    public String getEnrollmentID() {
        return enrollmentID;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }

    public String getEnrollseqID() {
        return enrollseqID;
    }

    public void setEnrollseqID(String enrollseqID) {
        this.enrollseqID = enrollseqID;
    }

    /**
     * Both enrollment identifiers are Strings set independently; nothing ties `enrollseqID` to
     * `enrollmentID`.
     */
    private String enrollmentID;
    private String enrollseqID;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Independent of `viewuserId`: setting the user id does not fill in the view user id, or the
     * reverse.
     */
    private String userId;

}
