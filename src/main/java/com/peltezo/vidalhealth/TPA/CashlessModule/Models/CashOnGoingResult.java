/*
 * Holds one ongoing cashless record as a flat set of mutable fields, each with a plain getter and
 * setter that copy the value in or out unchanged. Nothing is validated or converted, so amounts,
 * dates and Y/N flags stay as whatever text was stored, and any field not set stays null. Several
 * fields look alike but are separate storage and are set independently.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

public class CashOnGoingResult {
    /**
     * seqID is text while claimSeqID, policyGrpSeqID, id and intex are Integer, so identifiers of
     * this record do not share one type.
     */
    private String seqID;
    /**
     * Boxed Integer can be null; unboxing an unset value into an int throws NullPointerException.
     */
    private Integer claimSeqID;
    private String userId;
    private String groupName;
    private String claimNumber;
    /**
     * patReceivedDate, dtReceivedDate and receivedDate are three separate fields; setting one
     * leaves the others unchanged.
     */
    private String patReceivedDate;
    private String dtReceivedDate;
    /**
     * The field keeps an underscore name while its accessors use camel case, so a mapper that
     * matches JSON keys to field names uses pat_requested_amount, and renaming the field changes
     * that key.
     */
    private String pat_requested_amount;
    private String claimTypeDesc;
    /**
     * Reached through getMemName and setMemName; the same field-name rule applies as for
     * pat_requested_amount.
     */
    private String mem_name;
    private String claimantName;
    private String policySubType;
    private String claimStatus;
    /**
     * ailmentDesc and ailment_description are distinct fields behind the similar getAilmentDesc
     * and getAilmentDescription, so reading one after writing the other returns a different value.
     */
    private String ailmentDesc;
    /**
     * requestedAmt is independent of pat_requested_amount; both are kept as text.
     */
    private String requestedAmt;
    private String approvalType;
    private String rejectedAmtExist;
    private String statusPl;
    private String shortfallPl;
    private String hospitalName;
    private String patRefNumber;
    private String ailment_description;
    private Integer policyGrpSeqID;
    private String statusTypeID;
    /**
     * Amounts are stored as strings with no parsing, so a caller doing arithmetic must parse them
     * and handle null or non-numeric text.
     */
    private String totalSumInsured;
    private String balsumInsured;

    /**
     * Y/N flags are free text; nothing restricts them to two values, so comparisons must match the
     * stored text exactly.
     */
    private String cashlessConsentYN;
    private String ammdtPl;
    private String payeeName;
    private String chequeNumber;
    private String chequeAmount;
    private String chequeDate;
    private String tdsAmount;
    private String inwardNbr;
    private String settlementNo;
    private String settlementDate;
    private String enrollmentID;

    /**
     * The getter appears before its field is declared, which Java allows; settledDate is separate
     * from settlementDate.
     */
    public String getSettledDate() {
        return settledDate;
    }

    public void setSettledDate(String settledDate) {
        this.settledDate = settledDate;
    }

    private String settledDate;
    private String benefitName;

    private String remarks;
    private String shortFallID;
    private String shortfallNO;
    private String urefNo;
    /**
     * Kept as text like the other amounts; nothing here ties it to requestedAmt or
     * pat_requested_amount.
     */
    private String totalApprovedAmount;
    /**
     * preauthNumber, preauthSeqID and authNumber are three separate values stored as text.
     */
    private String preauthNumber;
    private String preauthSeqID;
    private String authNumber;
    private String documentTypeID;


    private String viewuserId;
    private String enrollseqID;
    private String claimDMSReferenceId;
    private String claimTypeID;
    private String offlineFlagYN;
    private String seniorCitizenYN;
    /**
     * status, claimStatus, statusPl and statusTypeID are four independent fields; setting one does
     * not update the others.
     */
    private String status;
    private Integer id;
    private String gender;
    private Integer intex;
    private String memAgeID;

    private String dateOfAdmissionTohospital;

    /**
     * Underscore-named like pat_requested_amount and reached through getProbableDateOfDischarge;
     * the date is plain text in no enforced format.
     */
    private String probable_date_of_discharge;

    private String empSubmissionDate;

    public String getAilmentDesc() {
        return ailmentDesc;
    }

    /**
     * Returns ailment_description, not ailmentDesc.
     */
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

    public String getBalsumInsured() {
        return balsumInsured;
    }

    public String getBenefitName() {
        return benefitName;
    }

    public String getCashlessConsentYN() {
        return cashlessConsentYN;
    }

    public String getChequeAmount() {
        return chequeAmount;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public String getClaimDMSReferenceId() {
        return claimDMSReferenceId;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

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

    public String getDocumentTypeID() {
        return documentTypeID;
    }

    public String getDtReceivedDate() {
        return dtReceivedDate;
    }

    public String getEnrollmentID() {
        return enrollmentID;
    }

    public String getEnrollseqID() {
        return enrollseqID;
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

    public String getMemAgeID() {
        return memAgeID;
    }

    /**
     * Returns mem_name; there is no field named memName.
     */
    public String getMemName() {
        return mem_name;
    }

    public String getOfflineFlagYN() {
        return offlineFlagYN;
    }

    public String getPatReceivedDate() {
        return patReceivedDate;
    }

    public String getPatRefNumber() {
        return patRefNumber;
    }

    /**
     * Returns pat_requested_amount, not requestedAmt.
     */
    public String getPatRequestedAmount() {
        return pat_requested_amount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public Integer getPolicyGrpSeqID() {
        return policyGrpSeqID;
    }

    public String getPolicySubType() {
        return policySubType;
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

    /**
     * Returns receivedDate, declared further down beside textColor, not patReceivedDate or
     * dtReceivedDate.
     */
    public String getReceivedDate() {
        return receivedDate;
    }

    public String getRejectedAmtExist() {
        return rejectedAmtExist;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRequestedAmt() {
        return requestedAmt;
    }

    public String getSeniorCitizenYN() {
        return seniorCitizenYN;
    }

    public String getSeqID() {
        return seqID;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public String getShortFallID() {
        return shortFallID;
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

    public String getTdsAmount() {
        return tdsAmount;
    }

    /**
     * Returns whatever text was stored; no color format is checked here.
     */
    public String getTextColor() {
        return textColor;
    }

    public String getTotalApprovedAmount() {
        return totalApprovedAmount;
    }

    public String getTotalSumInsured() {
        return totalSumInsured;
    }

    public String getUrefNo() {
        return urefNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getViewuserId() {
        return viewuserId;
    }

    /**
     * textColor and receivedDate are declared after their getters; placement in the class does not
     * affect how they behave.
     */
    private String textColor;
    private String receivedDate;

    public void setAilmentDesc(String ailmentDesc) {
        this.ailmentDesc = ailmentDesc;
    }

    /**
     * Writes ailment_description; setAilmentDesc writes the separate ailmentDesc.
     */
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

    public void setBalsumInsured(String balsumInsured) {
        this.balsumInsured = balsumInsured;
    }

    public void setBenefitName(String benefitName) {
        this.benefitName = benefitName;
    }

    public void setCashlessConsentYN(String cashlessConsentYN) {
        this.cashlessConsentYN = cashlessConsentYN;
    }

    public void setChequeAmount(String chequeAmount) {
        this.chequeAmount = chequeAmount;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public void setClaimDMSReferenceId(String claimDMSReferenceId) {
        this.claimDMSReferenceId = claimDMSReferenceId;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    /**
     * Accepts null, which later leaves getClaimSeqID returning null.
     */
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
    public void setDocumentTypeID(String documentTypeID) {
        this.documentTypeID = documentTypeID;
    }

    public void setClaimantName(String claimantName) {
        this.claimantName = claimantName;
    }

    public void setDtReceivedDate(String dtReceivedDate) {
        this.dtReceivedDate = dtReceivedDate;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }

    public void setEnrollseqID(String enrollseqID) {
        this.enrollseqID = enrollseqID;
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

    public void setMemAgeID(String memAgeID) {
        this.memAgeID = memAgeID;
    }

    /**
     * Writes mem_name, the field getMemName reads.
     */
    public void setMemName(String memName) {
        this.mem_name = memName;
    }

    public void setOfflineFlagYN(String offlineFlagYN) {
        this.offlineFlagYN = offlineFlagYN;
    }

    public void setPatReceivedDate(String patReceivedDate) {
        this.patReceivedDate = patReceivedDate;
    }

    public void setPatRefNumber(String patRefNumber) {
        this.patRefNumber = patRefNumber;
    }

    /**
     * Writes pat_requested_amount, the field getPatRequestedAmount reads.
     */
    public void setPatRequestedAmount(String patRequestedAmount) {
        this.pat_requested_amount = patRequestedAmount;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPolicyGrpSeqID(Integer policyGrpSeqID) {
        this.policyGrpSeqID = policyGrpSeqID;
    }

    public void setPolicySubType(String policySubType) {
        this.policySubType = policySubType;
    }

    public void setPreauthNumber(String preauthNumber) {
        this.preauthNumber = preauthNumber;
    }

    public void setPreauthSeqID(String preauthSeqID) {
        this.preauthSeqID = preauthSeqID;
    }

    /**
     * The parameter shares the underscore name of the field, so this. is needed to tell them
     * apart.
     */
    public void setProbableDateOfDischarge(String probable_date_of_discharge) {
        this.probable_date_of_discharge = probable_date_of_discharge;
    }

    /**
     * Sets only receivedDate; patReceivedDate and dtReceivedDate keep their own values.
     */
    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setRejectedAmtExist(String rejectedAmtExist) {
        this.rejectedAmtExist = rejectedAmtExist;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRequestedAmt(String requestedAmt) {
        this.requestedAmt = requestedAmt;
    }

    public void setSeniorCitizenYN(String seniorCitizenYN) {
        this.seniorCitizenYN = seniorCitizenYN;
    }

    public void setSeqID(String seqID) {
        this.seqID = seqID;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public void setShortFallID(String shortFallID) {
        this.shortFallID = shortFallID;
    }

    public void setShortfallNO(String shortfallNO) {
        this.shortfallNO = shortfallNO;
    }

    public void setShortfallPl(String shortfallPl) {
        this.shortfallPl = shortfallPl;
    }

    /**
     * Changes only status; claimStatus, statusPl and statusTypeID are left as they were.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusPl(String statusPl) {
        this.statusPl = statusPl;
    }

    public void setStatusTypeID(String statusTypeID) {
        this.statusTypeID = statusTypeID;
    }

    public void setTdsAmount(String tdsAmount) {
        this.tdsAmount = tdsAmount;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTotalApprovedAmount(String totalApprovedAmount) {
        this.totalApprovedAmount = totalApprovedAmount;
    }

    public void setTotalSumInsured(String totalSumInsured) {
        this.totalSumInsured = totalSumInsured;
    }

    public void setUrefNo(String urefNo) {
        this.urefNo = urefNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewuserId(String viewuserId) {
        this.viewuserId = viewuserId;
    }

    /**
     * The explicit this. reads the same field a bare name would.
     */
    public String getDateOfAdmissionTohospital() {
        return this.dateOfAdmissionTohospital;
    }

    public void setDateOfAdmissionTohospital(String dateOfAdmissionTohospital) {
        this.dateOfAdmissionTohospital = dateOfAdmissionTohospital;
    }


    public String getEmpSubmissionDate() {
        return empSubmissionDate;
    }

    public void setEmpSubmissionDate(String empSubmissionDate) {
        this.empSubmissionDate = empSubmissionDate;
    }

}
