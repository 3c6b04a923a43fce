/*
 * Holds one record of claim-related data as a mutable set of properties: member, policy, claim,
 * hospital, bank, document, shortfall and login details. Each property is set and read through a
 * plain accessor pair with no logic between them. Nothing is computed, parsed or checked, so every
 * value is stored and returned exactly as given, and dates, amounts and counts stay as text for
 * callers to convert. Every field starts as null, so a reader must treat any property it did not
 * set itself as possibly absent. A few accessor names differ from the field they touch, which
 * matters to anything that maps properties by accessor name.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

import java.util.List;

/**
 * No constructor is declared, so instances come only from the implicit no-argument constructor and
 * every property starts unset. A caller fills an instance by calling setters one by one, in any
 * order, because no setter reads or depends on another field.
 */
public class RHistoryResult {

    /**
     * All fields are private and none is final, so any code holding a reference can change any
     * value at any time through the setters. Nothing here synchronizes access, so threads that
     * share one instance and write to it need outside coordination.
     */
    private String addedBy;
    /**
     * Dates in this class are plain text and no format is checked. Comparing two of them as
     * strings gives time order only when both use the same zero-padded layout with the largest
     * unit first; for example, "09" sorts before "10" only because of the padding.
     */
    private String addedDate;
    private String address1;
    /**
     * ailDesc and ailmentDesc are separate fields with separate accessors. Setting one leaves the
     * other as it was, so code that fills one and reads the other gets null.
     */
    private String ailDesc;
    private String ailmentDesc;
    private String alternateEmailId;
    private String ammdtPl;
    /**
     * Identifiers such as this one are held as text even where they look numeric, so "007" and "7"
     * stay distinct values and no parsing error can arise in this class.
     */
    private String answerSeqId;
    private String authNumber;
    /**
     * Account and code values keep leading zeros and any separators exactly as supplied, because
     * no numeric type or normalisation is applied.
     */
    private String bankAccNo;
    private String bankName;
    private String barcode;
    private String benefit;
    private String branchAdress;
    private String branchCode;
    /**
     * Fields whose names end in YN are stored as free text with no allowed set of values enforced,
     * so a reader must handle null and unexpected text itself.
     */
    private String bufferAllowedYN;
    private String cLaimDocType;
    private String categoryDesc;
    private String categoryTypeID;
    private String cerficateNo;
    private String cityTypeId;
    /**
     * Backed by the getClaimNo and setClaimNo accessors, so code that finds properties through
     * accessor names sees claimNo, not claimNumber. Renaming the accessors changes that name;
     * renaming the field does not.
     */
    private String claimNumber;
    private String claimSeqID;
    private String claimStatus;
    private String claimSubType;
    private String claimTypeDesc;
    private String claimTypeID;
    private String claimantName;
    /**
     * This is one of only two boxed Integer fields. Its default is null, so assigning the getter's
     * result straight to an int throws NullPointerException when the field was never set.
     */
    private Integer clmEnrollDtlSeqID;
    private String companyCode;
    private String companyName;
    private String courierId;
    private String courierSeqId;
    private String creditCardNbr;
    /**
     * currentClaimNo is independent of claimNumber and claimSeqID, and nothing copies one into
     * another.
     */
    private String currentClaimNo;
    private String dOB;
    private String dOJ;
    private String dateOfAdmissionTohospital;
    /**
     * Amounts are text, so no rounding or arithmetic happens here. A value like "1500.50" is
     * returned exactly as stored, and blank or non-numeric text passes through unchanged for the
     * caller to reject.
     */
    private String docRequestAmt;
    private String documentListType1;
    private String documentName;
    private String documentRcvdYN;
    private String documentRemarks;
    private String documentTypeID;
    /**
     * dtDis, dtDoa and dateOfAdmissionTohospital are three unrelated fields. None is derived from
     * another, so each must be set on its own.
     */
    private String dtDis;
    private String dtDoa;
    /**
     * dtReceivedDate and receivedDate are also distinct fields, each with its own accessor pair.
     */
    private String dtReceivedDate;
    private String emailID;
    private String employeeName;
    private String employeeNo;
    private String enrollmentID;
    /**
     * Nothing in this class sets errorMessage or reacts to it, so whether a record carries an
     * error depends entirely on the code that fills it.
     */
    private String errorMessage;
    private String feedbackSeqId;
    private String firstLoginYN;
    private String firstPasswordYN;
    private String gender;
    private String groupId;
    private String groupName;
    private String groupRegSeqId;
    private String holderName;
    /**
     * Reached through getHosName and setHosName rather than accessors named after the field, so
     * the property name derived from the accessors is hosName.
     */
    private String hospitalName;
    private String hospitalId;
    private String ifscCode;
    /**
     * Held as a String, so whatever text the producer supplies is kept unchanged and no binary
     * content is handled here.
     */
    private String image;
    private String insCustCode;
    private String insScheme;
    private String insSeqId;
    private String insurStatusTypeId;
    private String insuranceId;
    private String insuredName;
    private String intimationGenDate;
    private String inwardNbr;
    /**
     * This is the second boxed Integer field, and the same null-unboxing rule as for
     * clmEnrollDtlSeqID applies.
     */
    private Integer inwardSeqID;
    private String level;
    private String likelyDoH;
    private String linkDescription;
    private String linkPath;
    private String location;
    private String loginDetails;
    private String loginStatus;
    private String memAge;
    private String memName;
    private String memberSeqId;
    private String mobileNo;
    private String nonMedical;
    private String notification;
    private String officeName;
    private String officeSeqId;
    private String offlineFlagYN;
    private String parentClaimSeqId;
    private String password;
    private String patientName;
    private String phone;
    private String phyName;
    private String phyPhNo;
    private String policyGroupSeqID;
    private String policyHolderName;
    private String policyNo;
    private String policySeqID;
    private String preauthIntId;
    private String preauthIntSeqId;
    /**
     * Explicitly initialised to null, the same as the default, so getPrevClaimList returns null
     * rather than an empty list until a list is set. Elements are typed Object, so every reader
     * must cast each element to whatever type the producer put in.
     */
    private List<Object> prevClaimList = null;
    /**
     * The underscores carry into the accessor names getProbable_date_of_discharge and
     * setProbable_date_of_discharge, so the property name keeps them too.
     */
    private String probable_date_of_discharge;
    private String productName;
    private String proxyExclusion;
    private String pwdAlertMsg;
    private String pwdExpiryYN;
    private String question;
    private String questionSeqId;
    /**
     * reasonTypeID and reasonTypeId differ only in letter case, yet they are two fields with two
     * accessor pairs. A value written through one pair is never visible through the other.
     */
    private String reasonTypeID;
    private String reasonTypeId;
    private String receivedDate;
    private String relationShip;
    private String remarkd;
    private String requestedAmt;
    private String schemeCertNbr;
    private String selfFeedback;
    private String seniorCitizenYN;
    /**
     * settledDate and settled_date are likewise two independent fields with separate accessors.
     */
    private String settledDate;
    private String settled_date;
    private String settlementNo;
    /**
     * This count is also text, so summing or comparing it numerically needs a parse by the caller;
     * as strings, "10" sorts before "9".
     */
    private String sheetsCount;
    private String shortfallID;
    private String shortfallNO;
    private String shortfallPl;
    private String shortfallSeqId;
    private String sourceTypeID;
    private String stateTypeId;
    private String status;
    private String statusDesc;
    private String statusGenralId;
    private String statusPl;
    /**
     * Read by getStatusTypeID but written by setStatusTypeId, so searching for either accessor
     * name alone finds only part of the code that touches this field.
     */
    private String statusTypeID;
    /**
     * Reached through getStrRemarks and setStrRemarks, so the property name derived from the
     * accessors is strRemarks. It is separate from remarkd and documentRemarks.
     */
    private String remarks;
    private String tollFreeNo;
    private String totalApprovedAmount;
    private String tpaEnrolId;
    private String treatementDetail;
    private String updatedBy;
    private String updatedDate;
    private String userID;
    private String username;
    /**
     * validFrom, validUpto, vfrm and vupt are four separate fields, and none is copied into or
     * computed from another.
     */
    private String validFrom;
    private String validUpto;
    private String vfrm;
    private String vipYN;
    private String vupt;

    /**
     * Every getter returns its field exactly as last stored, or null if it was never set. No
     * getter has side effects, so getters can be called in any order and any number of times.
     */
    public String getAddedBy() {
        return addedBy;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAilDesc() {
        return ailDesc;
    }

    public String getAilmentDesc() {
        return ailmentDesc;
    }

    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public String getAmmdtPl() {
        return ammdtPl;
    }

    public String getAnswerSeqId() {
        return answerSeqId;
    }

    public String getAuthNumber() {
        return authNumber;
    }

    public String getBankAccNo() {
        return bankAccNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getBranchAdress() {
        return branchAdress;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBufferAllowedYN() {
        return bufferAllowedYN;
    }

    public String getCLaimDocType() {
        return cLaimDocType;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getCategoryTypeID() {
        return categoryTypeID;
    }

    public String getCerficateNo() {
        return cerficateNo;
    }

    public String getCityTypeId() {
        return cityTypeId;
    }

    /**
     * Returns claimNumber; the getter and setter use the name claimNo while the field is
     * claimNumber.
     */
    public String getClaimNo() {
        return claimNumber;
    }

    public String getClaimSeqID() {
        return claimSeqID;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public String getClaimSubType() {
        return claimSubType;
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

    /**
     * Returns the boxed value, which is null when unset, so guard against null before arithmetic
     * or unboxing.
     */
    public Integer getClmEnrollDtlSeqID() {
        return clmEnrollDtlSeqID;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCourierId() {
        return courierId;
    }

    public String getCourierSeqId() {
        return courierSeqId;
    }

    public String getCreditCardNbr() {
        return creditCardNbr;
    }

    public String getCurrentClaimNo() {
        return currentClaimNo;
    }

    public String getDOB() {
        return dOB;
    }

    public String getDOJ() {
        return dOJ;
    }

    public String getDateOfAdmissionTohospital() {
        return dateOfAdmissionTohospital;
    }

    public String getDocRequestAmt() {
        return docRequestAmt;
    }

    public String getDocumentListType1() {
        return documentListType1;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentRcvdYN() {
        return documentRcvdYN;
    }

    public String getDocumentRemarks() {
        return documentRemarks;
    }

    public String getDocumentTypeID() {
        return documentTypeID;
    }

    public String getDtDis() {
        return dtDis;
    }

    public String getDtDoa() {
        return dtDoa;
    }

    public String getDtReceivedDate() {
        return dtReceivedDate;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getEnrollmentID() {
        return enrollmentID;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFeedbackSeqId() {
        return feedbackSeqId;
    }

    public String getFirstLoginYN() {
        return firstLoginYN;
    }

    public String getFirstPasswordYN() {
        return firstPasswordYN;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupRegSeqId() {
        return groupRegSeqId;
    }

    public String getHolderName() {
        return holderName;
    }

    /**
     * Returns hospitalName, the field behind the hosName accessor pair.
     */
    public String getHosName() {
        return hospitalName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getImage() {
        return image;
    }

    public String getInsCustCode() {
        return insCustCode;
    }

    public String getInsScheme() {
        return insScheme;
    }

    public String getInsSeqId() {
        return insSeqId;
    }

    public String getInsurStatusTypeId() {
        return insurStatusTypeId;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getIntimationGenDate() {
        return intimationGenDate;
    }

    public String getInwardNbr() {
        return inwardNbr;
    }

    /**
     * May return null when setInwardSeqID was never called or was given null.
     */
    public Integer getInwardSeqID() {
        return inwardSeqID;
    }

    public String getLevel() {
        return level;
    }

    public String getLikelyDoH() {
        return likelyDoH;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public String getLocation() {
        return location;
    }

    public String getLoginDetails() {
        return loginDetails;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getMemAge() {
        return memAge;
    }

    public String getMemName() {
        return memName;
    }

    public String getMemberSeqId() {
        return memberSeqId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNonMedical() {
        return nonMedical;
    }

    public String getNotification() {
        return notification;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getOfficeSeqId() {
        return officeSeqId;
    }

    public String getOfflineFlagYN() {
        return offlineFlagYN;
    }

    public String getParentClaimSeqId() {
        return parentClaimSeqId;
    }

    public String getPassword() {
        return password;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhyName() {
        return phyName;
    }

    public String getPhyPhNo() {
        return phyPhNo;
    }

    public String getPolicyGroupSeqID() {
        return policyGroupSeqID;
    }

    public String getPolicyHolderName() {
        return policyHolderName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getPolicySeqID() {
        return policySeqID;
    }

    public String getPreauthIntId() {
        return preauthIntId;
    }

    public String getPreauthIntSeqId() {
        return preauthIntSeqId;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding to or clearing the returned list
     * changes what this object holds. Returns null until setPrevClaimList is called with a list.
     */
    public List<Object> getPrevClaimList() {
        return prevClaimList;
    }

    public String getProbable_date_of_discharge() {
        return probable_date_of_discharge;
    }

    public String getProductName() {
        return productName;
    }

    public String getProxyExclusion() {
        return proxyExclusion;
    }

    public String getPwdAlertMsg() {
        return pwdAlertMsg;
    }

    public String getPwdExpiryYN() {
        return pwdExpiryYN;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionSeqId() {
        return questionSeqId;
    }

    public String getReasonTypeID() {
        return reasonTypeID;
    }

    /**
     * Returns reasonTypeId only; reasonTypeID is read by getReasonTypeID.
     */
    public String getReasonTypeId() {
        return reasonTypeId;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public String getRemarkd() {
        return remarkd;
    }

    public String getRequestedAmt() {
        return requestedAmt;
    }

    public String getSchemeCertNbr() {
        return schemeCertNbr;
    }

    public String getSelfFeedback() {
        return selfFeedback;
    }

    public String getSeniorCitizenYN() {
        return seniorCitizenYN;
    }

    public String getSettledDate() {
        return settledDate;
    }

    /**
     * Reads settled_date, not settledDate.
     */
    public String getSettled_date() {
        return settled_date;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public String getSheetsCount() {
        return sheetsCount;
    }

    public String getShortfallID() {
        return shortfallID;
    }

    public String getShortfallNO() {
        return shortfallNO;
    }

    public String getShortfallPl() {
        return shortfallPl;
    }

    public String getShortfallSeqId() {
        return shortfallSeqId;
    }

    public String getSourceTypeID() {
        return sourceTypeID;
    }

    public String getStateTypeId() {
        return stateTypeId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusGenralId() {
        return statusGenralId;
    }

    public String getStatusPl() {
        return statusPl;
    }

    /**
     * Its matching writer is setStatusTypeId, whose name ends in Id rather than ID.
     */
    public String getStatusTypeID() {
        return statusTypeID;
    }

    /**
     * Returns remarks, which is exposed as the strRemarks property.
     */
    public String getStrRemarks() {
        return remarks;
    }

    public String getTollFreeNo() {
        return tollFreeNo;
    }

    public String getTotalApprovedAmount() {
        return totalApprovedAmount;
    }

    public String getTpaEnrolId() {
        return tpaEnrolId;
    }

    public String getTreatementDetail() {
        return treatementDetail;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidUpto() {
        return validUpto;
    }

    public String getVfrm() {
        return vfrm;
    }

    public String getVipYN() {
        return vipYN;
    }

    public String getVupt() {
        return vupt;
    }

    /**
     * Every setter overwrites its field with no check, trimming or conversion, so null and empty
     * text are stored as given and a later call simply replaces the earlier value.
     */
    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAilDesc(String ailDesc) {
        this.ailDesc = ailDesc;
    }

    public void setAilmentDesc(String ailmentDesc) {
        this.ailmentDesc = ailmentDesc;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }

    public void setAmmdtPl(String ammdtPl) {
        this.ammdtPl = ammdtPl;
    }

    public void setAnswerSeqId(String answerSeqId) {
        this.answerSeqId = answerSeqId;
    }

    public void setAuthNumber(String authNumber) {
        this.authNumber = authNumber;
    }

    public void setBankAccNo(String bankAccNo) {
        this.bankAccNo = bankAccNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setBranchAdress(String branchAdress) {
        this.branchAdress = branchAdress;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBufferAllowedYN(String bufferAllowedYN) {
        this.bufferAllowedYN = bufferAllowedYN;
    }

    public void setCLaimDocType(String cLaimDocType) {
        this.cLaimDocType = cLaimDocType;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public void setCategoryTypeID(String categoryTypeID) {
        this.categoryTypeID = categoryTypeID;
    }

    public void setCerficateNo(String cerficateNo) {
        this.cerficateNo = cerficateNo;
    }

    public void setCityTypeId(String cityTypeId) {
        this.cityTypeId = cityTypeId;
    }

    /**
     * Writes claimNumber, the field that getClaimNo reads back.
     */
    public void setClaimNo(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setClaimSeqID(String claimSeqID) {
        this.claimSeqID = claimSeqID;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setClaimSubType(String claimSubType) {
        this.claimSubType = claimSubType;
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

    /**
     * Accepts null, which leaves the field unset for callers of getClmEnrollDtlSeqID.
     */
    public void setClmEnrollDtlSeqID(Integer clmEnrollDtlSeqID) {
        this.clmEnrollDtlSeqID = clmEnrollDtlSeqID;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCourierId(String courierId) {
        this.courierId = courierId;
    }

    public void setCourierSeqId(String courierSeqId) {
        this.courierSeqId = courierSeqId;
    }

    public void setCreditCardNbr(String creditCardNbr) {
        this.creditCardNbr = creditCardNbr;
    }

    public void setCurrentClaimNo(String currentClaimNo) {
        this.currentClaimNo = currentClaimNo;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public void setDOJ(String dOJ) {
        this.dOJ = dOJ;
    }

    public void setDateOfAdmissionTohospital(String dateOfAdmissionTohospital) {
        this.dateOfAdmissionTohospital = dateOfAdmissionTohospital;
    }

    public void setDocRequestAmt(String docRequestAmt) {
        this.docRequestAmt = docRequestAmt;
    }

    public void setDocumentListType1(String documentListType1) {
        this.documentListType1 = documentListType1;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentRcvdYN(String documentRcvdYN) {
        this.documentRcvdYN = documentRcvdYN;
    }

    public void setDocumentRemarks(String documentRemarks) {
        this.documentRemarks = documentRemarks;
    }

    public void setDocumentTypeID(String documentTypeID) {
        this.documentTypeID = documentTypeID;
    }

    public void setDtDis(String dtDis) {
        this.dtDis = dtDis;
    }

    public void setDtDoa(String dtDoa) {
        this.dtDoa = dtDoa;
    }

    public void setDtReceivedDate(String dtReceivedDate) {
        this.dtReceivedDate = dtReceivedDate;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFeedbackSeqId(String feedbackSeqId) {
        this.feedbackSeqId = feedbackSeqId;
    }

    public void setFirstLoginYN(String firstLoginYN) {
        this.firstLoginYN = firstLoginYN;
    }

    public void setFirstPasswordYN(String firstPasswordYN) {
        this.firstPasswordYN = firstPasswordYN;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupRegSeqId(String groupRegSeqId) {
        this.groupRegSeqId = groupRegSeqId;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    /**
     * Writes hospitalName, the field that getHosName reads back.
     */
    public void setHosName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInsCustCode(String insCustCode) {
        this.insCustCode = insCustCode;
    }

    public void setInsScheme(String insScheme) {
        this.insScheme = insScheme;
    }

    public void setInsSeqId(String insSeqId) {
        this.insSeqId = insSeqId;
    }

    public void setInsurStatusTypeId(String insurStatusTypeId) {
        this.insurStatusTypeId = insurStatusTypeId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setIntimationGenDate(String intimationGenDate) {
        this.intimationGenDate = intimationGenDate;
    }

    public void setInwardNbr(String inwardNbr) {
        this.inwardNbr = inwardNbr;
    }

    /**
     * Accepts null as well as any int value, including negatives, because no range is checked.
     */
    public void setInwardSeqID(Integer inwardSeqID) {
        this.inwardSeqID = inwardSeqID;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLikelyDoH(String likelyDoH) {
        this.likelyDoH = likelyDoH;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginDetails(String loginDetails) {
        this.loginDetails = loginDetails;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMemAge(String memAge) {
        this.memAge = memAge;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public void setMemberSeqId(String memberSeqId) {
        this.memberSeqId = memberSeqId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNonMedical(String nonMedical) {
        this.nonMedical = nonMedical;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public void setOfficeSeqId(String officeSeqId) {
        this.officeSeqId = officeSeqId;
    }

    public void setOfflineFlagYN(String offlineFlagYN) {
        this.offlineFlagYN = offlineFlagYN;
    }

    public void setParentClaimSeqId(String parentClaimSeqId) {
        this.parentClaimSeqId = parentClaimSeqId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhyName(String phyName) {
        this.phyName = phyName;
    }

    public void setPhyPhNo(String phyPhNo) {
        this.phyPhNo = phyPhNo;
    }

    public void setPolicyGroupSeqID(String policyGroupSeqID) {
        this.policyGroupSeqID = policyGroupSeqID;
    }

    public void setPolicyHolderName(String policyHolderName) {
        this.policyHolderName = policyHolderName;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setPolicySeqID(String policySeqID) {
        this.policySeqID = policySeqID;
    }

    public void setPreauthIntId(String preauthIntId) {
        this.preauthIntId = preauthIntId;
    }

    public void setPreauthIntSeqId(String preauthIntSeqId) {
        this.preauthIntSeqId = preauthIntSeqId;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes the caller makes to
     * that list show through getPrevClaimList, and passing null returns the field to its initial
     * state.
     */
    public void setPrevClaimList(List<Object> prevClaimList) {
        this.prevClaimList = prevClaimList;
    }

    public void setProbable_date_of_discharge(String probable_date_of_discharge) {
        this.probable_date_of_discharge = probable_date_of_discharge;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProxyExclusion(String proxyExclusion) {
        this.proxyExclusion = proxyExclusion;
    }

    public void setPwdAlertMsg(String pwdAlertMsg) {
        this.pwdAlertMsg = pwdAlertMsg;
    }

    public void setPwdExpiryYN(String pwdExpiryYN) {
        this.pwdExpiryYN = pwdExpiryYN;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionSeqId(String questionSeqId) {
        this.questionSeqId = questionSeqId;
    }

    public void setReasonTypeID(String reasonTypeID) {
        this.reasonTypeID = reasonTypeID;
    }

    /**
     * Writes reasonTypeId only; setReasonTypeID writes the other field.
     */
    public void setReasonTypeId(String reasonTypeId) {
        this.reasonTypeId = reasonTypeId;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public void setRemarkd(String remarkd) {
        this.remarkd = remarkd;
    }

    /**
     * Stores the amount text as given, so "0", an empty string and null remain three different
     * values for readers to tell apart.
     */
    public void setRequestedAmt(String requestedAmt) {
        this.requestedAmt = requestedAmt;
    }

    public void setSchemeCertNbr(String schemeCertNbr) {
        this.schemeCertNbr = schemeCertNbr;
    }

    public void setSelfFeedback(String selfFeedback) {
        this.selfFeedback = selfFeedback;
    }

    public void setSeniorCitizenYN(String seniorCitizenYN) {
        this.seniorCitizenYN = seniorCitizenYN;
    }

    public void setSettledDate(String settledDate) {
        this.settledDate = settledDate;
    }

    /**
     * Writes settled_date, independently of setSettledDate.
     */
    public void setSettled_date(String settled_date) {
        this.settled_date = settled_date;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public void setSheetsCount(String sheetsCount) {
        this.sheetsCount = sheetsCount;
    }

    public void setShortfallID(String shortfallID) {
        this.shortfallID = shortfallID;
    }

    public void setShortfallNO(String shortfallNO) {
        this.shortfallNO = shortfallNO;
    }

    public void setShortfallPl(String shortfallPl) {
        this.shortfallPl = shortfallPl;
    }

    public void setShortfallSeqId(String shortfallSeqId) {
        this.shortfallSeqId = shortfallSeqId;
    }

    public void setSourceTypeID(String sourceTypeID) {
        this.sourceTypeID = sourceTypeID;
    }

    public void setStateTypeId(String stateTypeId) {
        this.stateTypeId = stateTypeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusGenralId(String statusGenralId) {
        this.statusGenralId = statusGenralId;
    }

    public void setStatusPl(String statusPl) {
        this.statusPl = statusPl;
    }

    /**
     * This is the only writer of statusTypeID; its name ends in Id while the matching getter ends
     * in ID.
     */
    public void setStatusTypeId(String statusTypeID) {
        this.statusTypeID = statusTypeID;
    }

    /**
     * Writes remarks, the field that getStrRemarks reads back.
     */
    public void setStrRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTollFreeNo(String tollFreeNo) {
        this.tollFreeNo = tollFreeNo;
    }

    public void setTotalApprovedAmount(String totalApprovedAmount) {
        this.totalApprovedAmount = totalApprovedAmount;
    }

    public void setTpaEnrolId(String tpaEnrolId) {
        this.tpaEnrolId = tpaEnrolId;
    }

    public void setTreatementDetail(String treatementDetail) {
        this.treatementDetail = treatementDetail;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * Does not compare the value with validFrom, so an end earlier than the start is stored
     * without complaint.
     */
    public void setValidUpto(String validUpto) {
        this.validUpto = validUpto;
    }

    public void setVfrm(String vfrm) {
        this.vfrm = vfrm;
    }

    public void setVipYN(String vipYN) {
        this.vipYN = vipYN;
    }

    /**
     * Like the other setters, it touches only its own field and returns nothing, so calls cannot
     * be chained.
     */
    public void setVupt(String vupt) {
        this.vupt = vupt;
    }
}
