/*
 * Holds one record as plain fields with public getters and setters that neither validate nor
 * convert. Most fields are text, including dates and type or status ids. index, intimationSeqID,
 * memberSeqID and policyGrpSeqID are Integer and start null. Several id-and-description groups,
 * such as claimTypeID with claimTypeDesc and statusTypeID with status and statusDesc, are never
 * checked against each other. RIntimateResponse carries a list of these records.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

public class RIntimateResult {
    /**
     * Separate from provisionalDiagnosis and expenseDescription; nothing copies one into another.
     */
    private String ailmentDesc;
    private String benefitName;
    /**
     * A text id stored beside benefitName; the class does not check that the two match.
     */
    private String benifitTypeId;
    /**
     * cityID and stateId are independent text ids, and the class does not check one against the
     * other.
     */
    private String cityID;
    private String claimNbr;
    private String claimSubType;
    private String claimTypeDesc;
    /**
     * A text id kept apart from claimTypeDesc and claimSubType; changing one leaves the others as
     * they were.
     */
    private String claimTypeID;
    /**
     * Service, discharge, admission and generation dates are all unparsed text, so the order of
     * admission before discharge is not enforced, and comparing them as strings misorders "9"
     * after "10".
     */
    private String dateOfService;
    private String dischargeDate;
    private String enrollmentID;
    private String expenseDescription;
    private String genderDesc;
    private String hospDateofAdmission;
    private String hospitalName;
    /**
     * Boxed Integer, null until set; nothing here ties it to a position in RIntimateResponse's
     * list.
     */
    private Integer index;
    private String intGenDate;
    private String intimationNbr;
    /**
     * An Integer kept beside the text intimationNbr; neither is derived from the other.
     */
    private Integer intimationSeqID;
    private String inwardNbr;
    /**
     * Text, not a boolean: any string is accepted, so callers must compare the text themselves.
     */
    private String medicalBenefitYN;
    private String memName;
    /**
     * memberSeqID and policyGrpSeqID are boxed, so reading either into an int before it is set
     * throws NullPointerException.
     */
    private Integer memberSeqID;
    private String nameOfPhysician;
    private String physicianPhoneNo;
    private Integer policyGrpSeqID;
    private String provisionalDiagnosis;
    /**
     * The shortfall id, number and type are independent text fields; clearing the id does not
     * clear the other two.
     */
    private String shortfallID;
    private String shortfallNO;
    private String shortfallType;
    private String stateId;
    /**
     * Status, statusDesc and statusTypeID are three separate fields, and setting one leaves the
     * others unchanged.
     */
    private String status;
    private String statusDesc;
    private String statusTypeID;

    public String getAilmentDesc() {
        return this.ailmentDesc;
    }

    public String getBenefitName() {
        return this.benefitName;
    }

    public String getBenifitTypeId() {
        return this.benifitTypeId;
    }

    public String getCityID() {
        return this.cityID;
    }

    public String getClaimNbr() {
        return this.claimNbr;
    }

    public String getClaimSubType() {
        return this.claimSubType;
    }

    public String getClaimTypeDesc() {
        return this.claimTypeDesc;
    }

    public String getClaimTypeID() {
        return this.claimTypeID;
    }

    public String getDateOfService() {
        return this.dateOfService;
    }

    public String getDischargeDate() {
        return this.dischargeDate;
    }

    public String getEnrollmentID() {
        return this.enrollmentID;
    }

    public String getExpenseDescription() {
        return this.expenseDescription;
    }

    public String getGenderDesc() {
        return this.genderDesc;
    }

    public String getHospDateofAdmission() {
        return this.hospDateofAdmission;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    /**
     * Returns null when unset; unboxing that result to int throws NullPointerException.
     */
    public Integer getIndex() {
        return this.index;
    }

    public String getIntGenDate() {
        return this.intGenDate;
    }

    public String getIntimationNbr() {
        return this.intimationNbr;
    }

    public Integer getIntimationSeqID() {
        return this.intimationSeqID;
    }

    public String getInwardNbr() {
        return this.inwardNbr;
    }

    public String getMedicalBenefitYN() {
        return this.medicalBenefitYN;
    }

    public String getMemName() {
        return this.memName;
    }

    public Integer getMemberSeqID() {
        return this.memberSeqID;
    }

    public String getNameOfPhysician() {
        return this.nameOfPhysician;
    }

    public String getPhysicianPhoneNo() {
        return this.physicianPhoneNo;
    }

    public Integer getPolicyGrpSeqID() {
        return this.policyGrpSeqID;
    }

    public String getProvisionalDiagnosis() {
        return this.provisionalDiagnosis;
    }

    public String getShortfallID() {
        return this.shortfallID;
    }

    public String getShortfallNO() {
        return this.shortfallNO;
    }

    public String getShortfallType() {
        return this.shortfallType;
    }

    public String getStateId() {
        return this.stateId;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    public String getStatusTypeID() {
        return this.statusTypeID;
    }

    public void setAilmentDesc(String ailmentDesc) {
        this.ailmentDesc = ailmentDesc;
    }

    public void setBenefitName(String benefitName) {
        this.benefitName = benefitName;
    }

    public void setBenifitTypeId(String benifitTypeId) {
        this.benifitTypeId = benifitTypeId;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setClaimNbr(String claimNbr) {
        this.claimNbr = claimNbr;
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

    public void setDateOfService(String dateOfService) {
        this.dateOfService = dateOfService;
    }

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }

    public void setExpenseDescription(String expenseDescription) {
        this.expenseDescription = expenseDescription;
    }

    public void setGenderDesc(String genderDesc) {
        this.genderDesc = genderDesc;
    }

    public void setHospDateofAdmission(String hospDateofAdmission) {
        this.hospDateofAdmission = hospDateofAdmission;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Accepts null and negatives; setIndex(-1) stores -1.
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIntGenDate(String intGenDate) {
        this.intGenDate = intGenDate;
    }

    public void setIntimationNbr(String intimationNbr) {
        this.intimationNbr = intimationNbr;
    }

    public void setIntimationSeqID(Integer intimationSeqID) {
        this.intimationSeqID = intimationSeqID;
    }

    public void setInwardNbr(String inwardNbr) {
        this.inwardNbr = inwardNbr;
    }

    /**
     * Stores any string unchanged, case included, so "y" and "Y" stay distinct.
     */
    public void setMedicalBenefitYN(String medicalBenefitYN) {
        this.medicalBenefitYN = medicalBenefitYN;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    /**
     * Accepts null, which later makes getMemberSeqID return null.
     */
    public void setMemberSeqID(Integer memberSeqID) {
        this.memberSeqID = memberSeqID;
    }

    public void setNameOfPhysician(String nameOfPhysician) {
        this.nameOfPhysician = nameOfPhysician;
    }

    public void setPhysicianPhoneNo(String physicianPhoneNo) {
        this.physicianPhoneNo = physicianPhoneNo;
    }

    public void setPolicyGrpSeqID(Integer policyGrpSeqID) {
        this.policyGrpSeqID = policyGrpSeqID;
    }

    public void setProvisionalDiagnosis(String provisionalDiagnosis) {
        this.provisionalDiagnosis = provisionalDiagnosis;
    }

    /**
     * Does not touch shortfallNO or shortfallType; update them together to keep the record
     * consistent.
     */
    public void setShortfallID(String shortfallID) {
        this.shortfallID = shortfallID;
    }

    public void setShortfallNO(String shortfallNO) {
        this.shortfallNO = shortfallNO;
    }

    public void setShortfallType(String shortfallType) {
        this.shortfallType = shortfallType;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    /**
     * Does not touch statusDesc or statusTypeID; set all three when the status changes.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Stores the text as given, with no check that it matches status or statusDesc.
     */
    public void setStatusTypeID(String statusTypeID) {
        this.statusTypeID = statusTypeID;
    }
}
