/*
 * Holds one enrolled member's record as strings: identity and policy keys, personal details, group
 * and template names, policy dates, benefit and exclusion text with their links, a pending claim
 * count and per-service balances. Four constructors take 18, 21, 31 and 42 arguments. Each repeats
 * the previous one's parameters in the same order and adds more at the end, so a caller fills as
 * many fields as it has data for and the rest stay null. Values are then read or changed through
 * the getters and setters or the public fields, with no checks or conversion anywhere.
 */
package com.peltezo.vidalhealth.TPA.model;

/**
 * Every field is public as well as having a getter and setter, so other code can read or overwrite
 * a value directly without going through the accessors.
 */
public class EnrollIdListModel {

    /**
     * All four constructors set the fields from policyTypeSymbol through memberTypeId. Every
     * value, including ages, counts, dates and fields whose names end in YN, is kept as a String,
     * so any parsing or comparison is left to the caller.
     */
    public String policyTypeSymbol;
    public String enrollId;
    public String description;
    public String userid;
    public String policyGrpSeqId;
    public String policySeqId;
    public String policyNo;
    /**
     * In every constructor this field ends up holding the mem_name argument, not the name
     * argument, because each constructor assigns mem_name to it after assigning name.
     */
    public String name;
    public String relationship;
    public String age;
    public String gender;
    public String memSeqId;
    public String intiAccGenTypeID;
    public String claimSub;
    public String displayname;
    public String shortfallYN;
    public String memberTypeId;
    /**
     * Only the 21-, 31- and 42-argument constructors set groupName, templateName and
     * employeeBenefitYN; the 18-argument form leaves them null.
     */
    public String groupName;
    public String templateName;
    public String employeeBenefitYN;
    /**
     * The fields from policyFromDate through pendingClaimCnt are set only by the 31- and
     * 42-argument constructors.
     */
    public String policyFromDate;
    public String policyToDate;
    public String employeeNO;
    public String benefit;
    public String benefitLink;
    public String proxyExclusion;
    public String proxyExclusionLink;
    public String nonMedical;
    public String nonMedicalLink;
    public String pendingClaimCnt;
    /**
     * serviceType, serviceBenefits and the eight balance fields are set only by the 42-argument
     * constructor. There is a current balance and a total balance for each of four services: opd,
     * diagnostic, health checkup and pharmacy.
     */
    public String serviceType;
    public String serviceBenefits;
    public String opdServiceBalance;
    public String diagnosticServiceBalance;
    public String healthCheckupServiceBalance;
    public String pharmacyServiceBalance;
    public String opdTotalServiceBalance;
    public String diagnosticTotalServiceBalance;
    public String healthCheckupTotalServiceBalance;
    public String pharmacyTotalServiceBalance;
    /**
     * No constructor sets templateId, memberSeqId or mem_name. They stay null until their setter
     * runs or the public field is written.
     */
    public String templateId;
    public String memberSeqId;
    /**
     * This field is separate from the mem_name constructor parameter. That parameter is stored in
     * name, so this field is filled only through setMem_name or a direct write.
     */
    public String mem_name;
    /**
     * Among the constructors, only the 42-argument form sets dob, taking it as its last parameter.
     */
    public String dob;

    /**
     * Takes the 18 core values, and every field after memberTypeId stays null. For example,
     * passing name "A" and mem_name "B" gives getName() "B" and getMem_name() null.
     */
    public EnrollIdListModel(String policyTypeSymbol, String enrollId, String description, String userid, String policyGrpSeqId, String policySeqId, String policyNo, String name, String relationship, String age, String gender, String memSeqId, String intiAccGenTypeID, String claimSub, String displayname, String shortfallYN, String memberTypeId, String mem_name) {
        this.policyTypeSymbol = policyTypeSymbol;
        this.enrollId = enrollId;
        this.description = description;
        this.userid = userid;
        this.policyGrpSeqId = policyGrpSeqId;
        this.policySeqId = policySeqId;
        this.policyNo = policyNo;
        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.memSeqId = memSeqId;
        this.intiAccGenTypeID = intiAccGenTypeID;
        this.claimSub = claimSub;
        this.displayname = displayname;
        this.shortfallYN = shortfallYN;
        this.memberTypeId = memberTypeId;
        // This second write replaces the value just stored from the name parameter. Whatever the
        // caller passes as name is lost, and name takes the mem_name argument instead.
        this.name = mem_name;
    }

    /**
     * Takes the 18 core values plus groupName, templateName and employeeBenefitYN. Policy dates,
     * benefits, balances and dob stay null.
     */
    public EnrollIdListModel(String policyTypeSymbol, String enrollId, String description, String userid, String policyGrpSeqId, String policySeqId, String policyNo, String name, String relationship, String age, String gender, String memSeqId, String intiAccGenTypeID, String claimSub, String displayname, String shortfallYN, String memberTypeId, String mem_name, String groupName, String templateName, String employeeBenefitYN) {
        this.policyTypeSymbol = policyTypeSymbol;
        this.enrollId = enrollId;
        this.description = description;
        this.userid = userid;
        this.policyGrpSeqId = policyGrpSeqId;
        this.policySeqId = policySeqId;
        this.policyNo = policyNo;
        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.memSeqId = memSeqId;
        this.intiAccGenTypeID = intiAccGenTypeID;
        this.claimSub = claimSub;
        this.displayname = displayname;
        this.shortfallYN = shortfallYN;
        this.memberTypeId = memberTypeId;
        // As in the shorter constructor, name is overwritten with mem_name here.
        this.name = mem_name;
        this.groupName = groupName;
        this.templateName = templateName;
        this.employeeBenefitYN = employeeBenefitYN;
    }

    /**
     * Adds policy dates, employee number, the benefit, proxy exclusion and non-medical texts with
     * their links, and the pending claim count. Service fields, balances and dob stay null.
     */
    public EnrollIdListModel(String policyTypeSymbol, String enrollId, String description, String userid, String policyGrpSeqId, String policySeqId, String policyNo, String name, String relationship, String age, String gender, String memSeqId, String intiAccGenTypeID, String claimSub, String displayname, String shortfallYN, String memberTypeId, String mem_name, String groupName, String templateName, String employeeBenefitYN, String policyFromDate, String policyToDate, String employeeNO, String benefit, String benefitLink, String proxyExclusion, String proxyExclusionLink, String nonMedical, String nonMedicalLink, String pendingClaimCnt) {
        this.policyTypeSymbol = policyTypeSymbol;
        this.enrollId = enrollId;
        this.description = description;
        this.userid = userid;
        this.policyGrpSeqId = policyGrpSeqId;
        this.policySeqId = policySeqId;
        this.policyNo = policyNo;
        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.memSeqId = memSeqId;
        this.intiAccGenTypeID = intiAccGenTypeID;
        this.claimSub = claimSub;
        this.displayname = displayname;
        this.shortfallYN = shortfallYN;
        this.memberTypeId = memberTypeId;
        // name again takes the mem_name argument, replacing the earlier assignment from the name
        // parameter.
        this.name = mem_name;
        this.groupName = groupName;
        this.templateName = templateName;
        this.employeeBenefitYN = employeeBenefitYN;
        this.policyFromDate = policyFromDate;
        this.policyToDate = policyToDate;
        this.employeeNO = employeeNO;
        this.benefit = benefit;
        this.benefitLink = benefitLink;
        this.proxyExclusion = proxyExclusion;
        this.proxyExclusionLink = proxyExclusionLink;
        this.nonMedical = nonMedical;
        this.nonMedicalLink = nonMedicalLink;
        this.pendingClaimCnt = pendingClaimCnt;
    }

    /**
     * Sets every field except templateId, memberSeqId and mem_name: 42 arguments fill 41 fields,
     * because both name and mem_name are written into name.
     */
    public EnrollIdListModel(String policyTypeSymbol, String enrollId, String description, String userid, String policyGrpSeqId, String policySeqId, String policyNo, String name, String relationship, String age, String gender, String memSeqId, String intiAccGenTypeID, String claimSub, String displayname, String shortfallYN, String memberTypeId, String mem_name, String groupName, String templateName, String employeeBenefitYN, String policyFromDate, String policyToDate, String employeeNO, String benefit, String benefitLink, String proxyExclusion, String proxyExclusionLink, String nonMedical, String nonMedicalLink, String pendingClaimCnt, String serviceType, String serviceBenefits, String opdServiceBalance, String diagnosticServiceBalance, String healthCheckupServiceBalance, String pharmacyServiceBalance, String opdTotalServiceBalance, String diagnosticTotalServiceBalance, String healthCheckupTotalServiceBalance, String pharmacyTotalServiceBalance,String dob) {
        this.policyTypeSymbol = policyTypeSymbol;
        this.enrollId = enrollId;
        this.description = description;
        this.userid = userid;
        this.policyGrpSeqId = policyGrpSeqId;
        this.policySeqId = policySeqId;
        this.policyNo = policyNo;
        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.memSeqId = memSeqId;
        this.intiAccGenTypeID = intiAccGenTypeID;
        this.claimSub = claimSub;
        this.displayname = displayname;
        this.shortfallYN = shortfallYN;
        this.memberTypeId = memberTypeId;
        // name takes the mem_name argument here too, so the name parameter has no lasting effect.
        this.name = mem_name;
        this.groupName = groupName;
        this.templateName = templateName;
        this.employeeBenefitYN = employeeBenefitYN;
        this.policyFromDate = policyFromDate;
        this.policyToDate = policyToDate;
        this.employeeNO = employeeNO;
        this.benefit = benefit;
        this.benefitLink = benefitLink;
        this.proxyExclusion = proxyExclusion;
        this.proxyExclusionLink = proxyExclusionLink;
        this.nonMedical = nonMedical;
        this.nonMedicalLink = nonMedicalLink;
        this.pendingClaimCnt = pendingClaimCnt;
        this.serviceType = serviceType;
        this.serviceBenefits = serviceBenefits;
        this.opdServiceBalance = opdServiceBalance;
        this.diagnosticServiceBalance = diagnosticServiceBalance;
        this.healthCheckupServiceBalance = healthCheckupServiceBalance;
        this.pharmacyServiceBalance = pharmacyServiceBalance;
        this.opdTotalServiceBalance = opdTotalServiceBalance;
        this.diagnosticTotalServiceBalance = diagnosticTotalServiceBalance;
        this.healthCheckupTotalServiceBalance = healthCheckupTotalServiceBalance;
        this.pharmacyTotalServiceBalance = pharmacyTotalServiceBalance;
        // dob is the final parameter, after the eight balance values.
        this.dob = dob;
    }

    /**
     * Age is returned as text exactly as supplied, so callers must parse it before doing any
     * arithmetic.
     */
    public String getAge() {
        return age;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getBenefitLink() {
        return benefitLink;
    }

    public String getClaimSub() {
        return claimSub;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Balances come back as the strings given to the 42-argument constructor or setter, or null
     * for records built with fewer arguments.
     */
    public String getDiagnosticServiceBalance() {
        return diagnosticServiceBalance;
    }

    public String getDiagnosticTotalServiceBalance() {
        return diagnosticTotalServiceBalance;
    }

    public String getDisplayname() {
        return displayname;
    }

    /**
     * Returns null unless the 42-argument constructor or setDob supplied a value.
     */
    public String getDob() {
        return dob;
    }

    public String getEmployeeBenefitYN() {
        return employeeBenefitYN;
    }

    public String getEmployeeNO() {
        return employeeNO;
    }

    public String getEnrollId() {
        return enrollId;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHealthCheckupServiceBalance() {
        return healthCheckupServiceBalance;
    }

    public String getHealthCheckupTotalServiceBalance() {
        return healthCheckupTotalServiceBalance;
    }

    public String getIntiAccGenTypeID() {
        return intiAccGenTypeID;
    }

    /**
     * memSeqId and memberSeqId are two separate fields. The constructors fill this one, while
     * memberSeqId is set only by its setter.
     */
    public String getMemSeqId() {
        return memSeqId;
    }

    /**
     * Returns the mem_name field, not the mem_name constructor argument, so it is null for a
     * freshly constructed object.
     */
    public String getMem_name() {
        return mem_name;
    }

    /**
     * Null unless setMemberSeqId or a direct field write supplied a value; the constructors never
     * touch it.
     */
    public String getMemberSeqId() {
        return memberSeqId;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    /**
     * After construction this returns the mem_name argument, because every constructor overwrites
     * name with it.
     */
    public String getName() {
        return name;
    }

    public String getNonMedical() {
        return nonMedical;
    }

    public String getNonMedicalLink() {
        return nonMedicalLink;
    }

    public String getOpdServiceBalance() {
        return opdServiceBalance;
    }

    public String getOpdTotalServiceBalance() {
        return opdTotalServiceBalance;
    }

    /**
     * The count is a String, so callers comparing it with zero must convert it first and handle
     * null for records built without it.
     */
    public String getPendingClaimCnt() {
        return pendingClaimCnt;
    }

    public String getPharmacyServiceBalance() {
        return pharmacyServiceBalance;
    }

    public String getPharmacyTotalServiceBalance() {
        return pharmacyTotalServiceBalance;
    }

    public String getPolicyFromDate() {
        return policyFromDate;
    }

    public String getPolicyGrpSeqId() {
        return policyGrpSeqId;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getPolicySeqId() {
        return policySeqId;
    }

    public String getPolicyToDate() {
        return policyToDate;
    }

    public String getPolicyTypeSymbol() {
        return policyTypeSymbol;
    }

    public String getProxyExclusion() {
        return proxyExclusion;
    }

    public String getProxyExclusionLink() {
        return proxyExclusionLink;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getServiceBenefits() {
        return serviceBenefits;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getShortfallYN() {
        return shortfallYN;
    }

    /**
     * No constructor sets templateId, so this returns null until setTemplateId is called, even
     * when templateName is filled.
     */
    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Like every setter here, this stores the value as given, including null or an empty string,
     * without any check.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setBenefitLink(String benefitLink) {
        this.benefitLink = benefitLink;
    }

    public void setClaimSub(String claimSub) {
        this.claimSub = claimSub;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiagnosticServiceBalance(String diagnosticServiceBalance) {
        this.diagnosticServiceBalance = diagnosticServiceBalance;
    }

    public void setDiagnosticTotalServiceBalance(String diagnosticTotalServiceBalance) {
        this.diagnosticTotalServiceBalance = diagnosticTotalServiceBalance;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmployeeBenefitYN(String employeeBenefitYN) {
        this.employeeBenefitYN = employeeBenefitYN;
    }

    public void setEmployeeNO(String employeeNO) {
        this.employeeNO = employeeNO;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHealthCheckupServiceBalance(String healthCheckupServiceBalance) {
        this.healthCheckupServiceBalance = healthCheckupServiceBalance;
    }

    public void setHealthCheckupTotalServiceBalance(String healthCheckupTotalServiceBalance) {
        this.healthCheckupTotalServiceBalance = healthCheckupTotalServiceBalance;
    }

    public void setIntiAccGenTypeID(String intiAccGenTypeID) {
        this.intiAccGenTypeID = intiAccGenTypeID;
    }

    public void setMemSeqId(String memSeqId) {
        this.memSeqId = memSeqId;
    }

    /**
     * Changes only the mem_name field. It does not affect name or the value returned by getName().
     */
    public void setMem_name(String mem_name) {
        this.mem_name = mem_name;
    }

    /**
     * Writes memberSeqId only; memSeqId and getMemSeqId() are left unchanged.
     */
    public void setMemberSeqId(String memberSeqId) {
        this.memberSeqId = memberSeqId;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    /**
     * Overwrites the value the constructor copied from mem_name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNonMedical(String nonMedical) {
        this.nonMedical = nonMedical;
    }

    public void setNonMedicalLink(String nonMedicalLink) {
        this.nonMedicalLink = nonMedicalLink;
    }

    public void setOpdServiceBalance(String opdServiceBalance) {
        this.opdServiceBalance = opdServiceBalance;
    }

    public void setOpdTotalServiceBalance(String opdTotalServiceBalance) {
        this.opdTotalServiceBalance = opdTotalServiceBalance;
    }

    public void setPendingClaimCnt(String pendingClaimCnt) {
        this.pendingClaimCnt = pendingClaimCnt;
    }

    public void setPharmacyServiceBalance(String pharmacyServiceBalance) {
        this.pharmacyServiceBalance = pharmacyServiceBalance;
    }

    public void setPharmacyTotalServiceBalance(String pharmacyTotalServiceBalance) {
        this.pharmacyTotalServiceBalance = pharmacyTotalServiceBalance;
    }

    public void setPolicyFromDate(String policyFromDate) {
        this.policyFromDate = policyFromDate;
    }

    public void setPolicyGrpSeqId(String policyGrpSeqId) {
        this.policyGrpSeqId = policyGrpSeqId;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setPolicySeqId(String policySeqId) {
        this.policySeqId = policySeqId;
    }

    public void setPolicyToDate(String policyToDate) {
        this.policyToDate = policyToDate;
    }

    public void setPolicyTypeSymbol(String policyTypeSymbol) {
        this.policyTypeSymbol = policyTypeSymbol;
    }

    public void setProxyExclusion(String proxyExclusion) {
        this.proxyExclusion = proxyExclusion;
    }

    public void setProxyExclusionLink(String proxyExclusionLink) {
        this.proxyExclusionLink = proxyExclusionLink;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setServiceBenefits(String serviceBenefits) {
        this.serviceBenefits = serviceBenefits;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setShortfallYN(String shortfallYN) {
        this.shortfallYN = shortfallYN;
    }

    /**
     * This setter, a direct field write, is the only way templateId gets a value.
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
