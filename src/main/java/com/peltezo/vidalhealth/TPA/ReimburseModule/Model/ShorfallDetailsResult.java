/*
 * Holds one flat record of many independent values as a mutable JavaBean: private fields, nearly
 * all String, each read and written through its own getter and setter pair. Values enter only
 * through setters and leave only through getters, and no method touches any field but its own, so
 * fields share no state and setters may be called in any order, with the last call winning. Values
 * whose names suggest amounts, dates, counts or flags are still stored as text. The two collection
 * fields, prevClaimList and shortFallMultiPath, keep the caller's own list object. Nothing is
 * computed, validated or defaulted, so every unset field reads back as null.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, and a new
 * instance has every field null until a setter runs. Without equals or hashCode overrides, two
 * instances holding identical values still compare unequal and hash by identity, so a HashSet
 * keeps both and a list contains check only finds the exact same object.
 */
public class ShorfallDetailsResult  {

    /**
     * Every String field accepts any value, including null and the empty string, and stores it
     * exactly as given: no trimming, case folding, length limit or format check happens anywhere
     * here, so what a setter receives is precisely what the matching getter returns.
     */
    private String addedBy;
    /**
     * addedDate, updatedDate, settledDate, intimationGenDate and the other date-named fields are
     * typed String, so no parsing or time zone handling happens here; sorting them as text follows
     * characters, not the calendar, so "9/1" sorts after "10/1" because '9' is greater than '1'.
     */
    private String addedDate;
    private String address1;
    private String ailDesc;
    private String ailmentDesc;
    private String alternateEmailId;
    private String ammdtPl;
    private String answerSeqId;
    /**
     * Identifier-like values such as this one are text, so leading zeros survive: storing
     * "0012345" keeps all seven characters, where a numeric type would reduce it to 12345.
     */
    private String bankAccNo;
    private String bankName;
    private String barcode;
    private String benefit;
    private String branchAdress;
    private String branchCode;
    private String bufferAllowedYN;
    /**
     * The field is spelled with a lower-case c followed by a capital L, and its accessors
     * getCLaimDocType and setCLaimDocType keep that exact spelling, so any code or mapping that
     * refers to it by name must match the capital L.
     */
    private String cLaimDocType;
    private String categoryDesc;
    private String categoryTypeID;
    private String cerficateNo;
    private String cityTypeId;
    /**
     * claimNo, claimSeqID, currentClaimNo and parentClaimSeqId are four independent fields; no
     * method copies or compares them, so setting one never fills another, and any link between
     * them has to be set explicitly by the caller.
     */
    private String claimNo;
    private String claimSeqID;
    private String claimStatus;
    private String claimSubType;
    private String claimTypeDesc;
    private String claimTypeID;
    /**
     * claimantName, insuredName, patientName, memName, employeeName, holderName and
     * policyHolderName are likewise separate: reading one after setting another returns null
     * unless that field was set itself.
     */
    private String claimantName;
    private String companyCode;
    private String companyName;
    private String courierId;
    private String courierSeqId;
    private String creditCardNbr;
    private String currentClaimNo;
    /**
     * The field name starts with a lower-case d followed by upper case, and the accessors are
     * getDOB and setDOB; the same pattern holds for dOJ with getDOJ and setDOJ.
     */
    private String dOB;
    private String dOJ;
    /**
     * docRequestAmt, requestedAmt and totalApprovedAmount are text, so arithmetic needs parsing
     * first; applying + to two of these Strings concatenates them, so "100" + "50" gives "10050",
     * not 150.
     */
    private String docRequestAmt;
    private String documentListType1;
    private String documentName;
    private String documentRcvdYN;
    private String documentRemarks;
    private String documentTypeID;
    private String dtDis;
    private String dtDoa;
    private String emailID;
    private String employeeName;
    private String employeeNo;
    private String enrollmentID;
    private String enrollmentNbr;
    /**
     * errorMessage is an ordinary field with no tie to the rest: setting it does not clear or mark
     * any other value, and leaving it null says nothing about whether the other fields were
     * filled.
     */
    private String errorMessage;
    private String feedbackSeqId;
    private String filePath;
    /**
     * Fields ending in YN are plain Strings with no enforced set of values; any text is accepted,
     * so a test on one should call equals on the expected literal, for example
     * "Y".equals(firstLoginYN), which returns false for null instead of throwing
     * NullPointerException.
     */
    private String firstLoginYN;
    private String firstPasswordYN;
    private String gender;
    private String groupId;
    private String groupName;
    private String groupRegSeqId;
    private String holderName;
    private String hosName;
    private String hospitalId;
    private String ifscCode;
    private String image;
    private String insCustCode;
    private String insScheme;
    private String insSeqId;
    private String insurStatusTypeId;
    private String insuranceId;
    private String insuredName;
    private String intimationGenDate;
    private String inwardNbr;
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
    private String otherQuestion;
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
     * The explicit null matches the default every other field gets. The element type is Object, so
     * readers must cast each element, and a wrong cast fails with ClassCastException where the
     * element is used, not when the list is stored.
     */
    private List<Object> prevClaimList = null;
    private String productName;
    private String proxyExclusion;
    private String pwdAlertMsg;
    private String pwdExpiryYN;
    private String question;
    private String questionSeqId;
    private String reasonTypeID;
    /**
     * reasonTypeID and reasonTypeId are two separate fields that differ only in the case of the
     * final letter. Each has its own getter and setter, so writing one leaves the other untouched,
     * and a value set through one is not visible through the other.
     */
    private String reasonTypeId;
    private String relationShip;
    private String remarkd;
    /**
     * Compared as text, amounts order by characters: "900".compareTo("1500") is positive because
     * '9' is greater than '1', so a numeric comparison has to parse both values first.
     */
    private String requestedAmt;
    private String schemeCertNbr;
    private String selfFeedback;
    private String seniorCitizenYN;
    private String settledDate;
    private String settlementNo;
    /**
     * sheetsCount is text as well; Integer.parseInt("") and Integer.parseInt(null) both throw
     * NumberFormatException, so a caller that parses it must check for empty and null first.
     */
    private String sheetsCount;
    /**
     * The field is typed as the concrete ArrayList rather than List, so the setter only accepts an
     * ArrayList or a subclass; a list from List.of or Arrays.asList has to be copied into new
     * ArrayList<>(...) before it can be passed.
     */
    private ArrayList<String> shortFallMultiPath;
    private String shortfallID;
    private String shortfallPl;
    private String shortfallSeqId;
    private String sourceTypeID;
    private String stateTypeId;
    private String statusDesc;
    private String statusGenralId;
    private String statusPl;
    private String statusTypeId;
    private String strRemarks;
    private String tollFreeNo;
    private String totalApprovedAmount;
    private String tpaEnrolId;
    private String treatementDetail;
    private String updatedBy;
    private String updatedDate;
    private String userID;
    private String username;
    private String validFrom;
    private String validUpto;
    private String vfrm;
    private String vipYN;
    private String vupt;

    /**
     * Each getter returns its field exactly as stored, with no default substitution, so anything
     * never set comes back as null, and callers must check for null before calling methods such as
     * length or equals on the result.
     */
    public String getAddedBy() {
        // Handing out the String reference directly cannot let a caller change this object,
        // because String is immutable; only the two collection getters return objects that a
        // caller can modify.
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

    /**
     * Under the JavaBeans decapitalization rule, a name whose first two letters are both upper
     * case is left as is, so tools that derive property names from getters see CLaimDocType here,
     * not cLaimDocType.
     */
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

    public String getClaimNo() {
        return claimNo;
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

    /**
     * By the same rule, getDOB yields the property name DOB and getDOJ yields DOJ, rather than the
     * field names dOB and dOJ, so name-based binding has to use the upper-case forms.
     */
    public String getDOB() {
        return dOB;
    }

    public String getDOJ() {
        return dOJ;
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

    public String getEnrollmentNbr() {
        return enrollmentNbr;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFeedbackSeqId() {
        return feedbackSeqId;
    }

    public String getFilePath() {
        return filePath;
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

    public String getHosName() {
        return hosName;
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

    public String getOtherQuestion() {
        return otherQuestion;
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
     * Returns the same list object held in the field, not a copy: adding or removing elements
     * through the result changes this instance's content. Before setPrevClaimList is called with a
     * list, the result is null, so iterating it directly throws NullPointerException.
     */
    public List<Object> getPrevClaimList() {
        return prevClaimList;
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

    /**
     * getReasonTypeID and getReasonTypeId read different fields; a record filled through
     * setReasonTypeId returns null here, so readers must use the same spelling the writer used.
     */
    public String getReasonTypeID() {
        return reasonTypeID;
    }

    public String getReasonTypeId() {
        return reasonTypeId;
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

    public String getSettlementNo() {
        return settlementNo;
    }

    public String getSheetsCount() {
        return sheetsCount;
    }

    /**
     * Returns the live ArrayList, so a caller's changes show up in this object. Because ArrayList
     * iterators are fail-fast, adding to the list while another loop iterates over it throws
     * ConcurrentModificationException.
     */
    public ArrayList<String> getShortFallMultiPath() {
        return shortFallMultiPath;
    }

    public String getShortfallID() {
        return shortfallID;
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

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusGenralId() {
        return statusGenralId;
    }

    public String getStatusPl() {
        return statusPl;
    }

    public String getStatusTypeId() {
        return statusTypeId;
    }

    public String getStrRemarks() {
        return strRemarks;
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
     * Every setter only assigns its argument and returns void, so calls cannot be chained; calling
     * a setter twice keeps only the second value, and passing null puts the field back into its
     * unset state.
     */
    public void setAddedBy(String addedBy) {
        // The this. prefix is needed because the parameter shares the field's name and shadows it;
        // without it the statement would assign the parameter to itself and leave the field null.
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

    public void setClaimNo(String claimNo) {
        this.claimNo = claimNo;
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

    public void setEnrollmentNbr(String enrollmentNbr) {
        this.enrollmentNbr = enrollmentNbr;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFeedbackSeqId(String feedbackSeqId) {
        this.feedbackSeqId = feedbackSeqId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public void setHosName(String hosName) {
        this.hosName = hosName;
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

    public void setOtherQuestion(String otherQuestion) {
        this.otherQuestion = otherQuestion;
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
     * Stores the caller's list reference, not a copy, so later changes the caller makes to that
     * list are visible through getPrevClaimList; passing null makes the getter return null again.
     */
    public void setPrevClaimList(List<Object> prevClaimList) {
        this.prevClaimList = prevClaimList;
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

    /**
     * setReasonTypeID and setReasonTypeId write different fields, so filling one and reading the
     * other returns null; code that maps external data onto this bean has to target the exact
     * spelling it will later read.
     */
    public void setReasonTypeID(String reasonTypeID) {
        this.reasonTypeID = reasonTypeID;
    }

    public void setReasonTypeId(String reasonTypeId) {
        this.reasonTypeId = reasonTypeId;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public void setRemarkd(String remarkd) {
        this.remarkd = remarkd;
    }

    /**
     * Any text is accepted here, including "1,500", yet Double.parseDouble("1,500") throws
     * NumberFormatException, so a badly formatted amount is only discovered when a later reader
     * parses it, not at this call.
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

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public void setSheetsCount(String sheetsCount) {
        this.sheetsCount = sheetsCount;
    }

    /**
     * Keeps the caller's ArrayList itself, so the caller and this object share one list: an
     * element the caller adds afterwards also appears in getShortFallMultiPath, and clearing it
     * empties both views.
     */
    public void setShortFallMultiPath(ArrayList<String> shortFallMultiPath) {
        this.shortFallMultiPath = shortFallMultiPath;
    }

    public void setShortfallID(String shortfallID) {
        this.shortfallID = shortfallID;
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

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusGenralId(String statusGenralId) {
        this.statusGenralId = statusGenralId;
    }

    public void setStatusPl(String statusPl) {
        this.statusPl = statusPl;
    }

    public void setStatusTypeId(String statusTypeId) {
        this.statusTypeId = statusTypeId;
    }

    public void setStrRemarks(String strRemarks) {
        this.strRemarks = strRemarks;
    }

    public void setTollFreeNo(String tollFreeNo) {
        this.tollFreeNo = tollFreeNo;
    }

    /**
     * The value is kept as the exact text supplied, so its decimal digits stay intact until
     * parsed; new BigDecimal("12.50") then keeps scale 2 and exact digits, while converting to
     * double may not represent a value like 0.1 exactly.
     */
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
     * Like every setter, this one has no effect beyond its own field, and no change flag or
     * listener exists, so code that needs to know whether a value changed must compare the old and
     * new values itself.
     */
    public void setVupt(String vupt) {
        this.vupt = vupt;
    }
}
