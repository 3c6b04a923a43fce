/*
 * Holds one member's top-up plan choice, with plan, premium and member fields kept as strings plus
 * an isSelected flag. The three constructors fill different subsets of fields, and whatever one
 * skips stays null until its setter runs. Every field is a String or a boolean, so Java
 * serialization does not fail on any field type.
 */
package com.peltezo.vidalhealth.TPA.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the shape of the class. Adding or
 * removing a field changes that value, and data serialized with the earlier shape then fails to
 * deserialize with an InvalidClassException.
 */
public class TopUpModel implements Serializable {
    public String planName;
    public String sumInsured;
    public String ageBand;
    public String paymentFreq;
    public String premiumAmount;
    public String policyType;
    public String enrollID;
    public String name;

    /**
     * namIcon is a plain string that the class does not interpret, and it is the ninth constructor
     * argument, right after name.
     */
    public String getNamIcon() {
        return namIcon;
    }

    public void setNamIcon(String namIcon) {
        this.namIcon = namIcon;
    }

    public String namIcon;
    public String relationship;
    public String age;
    public String gender;
    /**
     * The getter is isSelected() and the setter is setSelected(boolean), which is bean naming for
     * a boolean property called selected. The field itself is also public.
     */
    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Only the twenty-argument constructor or this setter fills this field, so it is null
     * otherwise.
     */
    public String getEqualMntInstalment() {
        return equalMntInstalment;
    }

    public void setEqualMntInstalment(String equalMntInstalment) {
        this.equalMntInstalment = equalMntInstalment;
    }

    public String equalMntInstalment;
    /**
     * Like equalMntInstalment, this is filled only by the twenty-argument constructor or its
     * setter.
     */
    public String getLumSum() {
        return lumSum;
    }

    public void setLumSum(String lumSum) {
        this.lumSum = lumSum;
    }

    public String lumSum;


    /**
     * Takes seventeen arguments, where the seventeenth is dateOfBirth. It leaves
     * balanceSumInsured, lumSum, equalMntInstalment, prodPlanSeqId and selectedPlanName null.
     */
    public TopUpModel(String planName, String sumInsured, String ageBand, String paymentFreq, String premiumAmount, String policyType, String enrollID, String name,String namIcon, String relationship, String age, String gender, boolean isSelected, String topupNote, String declarationConfig, String memSeqId, String dateOfBirth) {
        this.planName = planName;
        this.sumInsured = sumInsured;
        this.ageBand = ageBand;
        this.paymentFreq = paymentFreq;
        this.premiumAmount = premiumAmount;
        this.policyType = policyType;
        this.enrollID = enrollID;
        this.name = name;
        this.namIcon = namIcon;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.isSelected = isSelected;
        this.topupNote = topupNote;
        this.declarationConfig = declarationConfig;
        this.memSeqId = memSeqId;
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Uses the same order as the seventeen-argument constructor and adds balanceSumInsured as the
     * eighteenth argument. It leaves lumSum, equalMntInstalment, prodPlanSeqId and
     * selectedPlanName null.
     */
    public TopUpModel(String planName, String sumInsured, String ageBand, String paymentFreq, String premiumAmount, String policyType, String enrollID, String name, String namIcon, String relationship, String age, String gender, boolean isSelected, String topupNote, String declarationConfig, String memSeqId, String dateOfBirth, String balanceSumInsured) {
        this.planName = planName;
        this.sumInsured = sumInsured;
        this.ageBand = ageBand;
        this.paymentFreq = paymentFreq;
        this.premiumAmount = premiumAmount;
        this.policyType = policyType;
        this.enrollID = enrollID;
        this.name = name;
        this.namIcon = namIcon;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.isSelected = isSelected;
        this.topupNote = topupNote;
        this.declarationConfig = declarationConfig;
        this.memSeqId = memSeqId;
        this.dateOfBirth=dateOfBirth;
        this.balanceSumInsured=balanceSumInsured;
    }

    /**
     * Only the eighteen-argument constructor or the setter fills this field, so entries built any
     * other way return null.
     */
    public String getBalanceSumInsured() {
        return balanceSumInsured;
    }

    public void setBalanceSumInsured(String balanceSumInsured) {
        this.balanceSumInsured = balanceSumInsured;
    }

    public String balanceSumInsured;
    public String getMemSeqId() {
        return memSeqId;
    }

    public void setMemSeqId(String memSeqId) {
        this.memSeqId = memSeqId;
    }

    public String memSeqId;

    public String getDeclarationConfig() {
        return declarationConfig;
    }

    public void setDeclarationConfig(String declarationConfig) {
        this.declarationConfig = declarationConfig;
    }

    /**
     * declarationConfig and topupNote are stored as given, and the class never reads or interprets
     * either one.
     */
    public String declarationConfig;

    public String getTopupNote() {
        return topupNote;
    }

    public void setTopupNote(String topupNote) {
        this.topupNote = topupNote;
    }

    public String topupNote;
    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public String getEnrollID() {
        return enrollID;
    }

    public void setEnrollID(String enrollID) {
        this.enrollID = enrollID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getSumInsured() {
        return sumInsured;
    }

    public void setSumInsured(String sumInsured) {
        this.sumInsured = sumInsured;
    }

    public String getAgeBand() {
        return ageBand;
    }

    public void setAgeBand(String ageBand) {
        this.ageBand = ageBand;
    }

    public String getPaymentFreq() {
        return paymentFreq;
    }

    public void setPaymentFreq(String paymentFreq) {
        this.paymentFreq = paymentFreq;
    }

    public String getPremiumAmount() {
        return premiumAmount;
    }

    public void setPremiumAmount(String premiumAmount) {
        this.premiumAmount = premiumAmount;
    }


    /**
     * The seventeen- and eighteen-argument constructors fill this field, while the twenty-argument
     * one leaves it null. The class does not parse or check its format.
     */
    public String dateOfBirth;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * prodPlanSeqId and selectedPlanName are set only by the twenty-argument constructor or their
     * setters.
     */
    public String prodPlanSeqId;
    public String selectedPlanName;

    public String getProdPlanSeqId() {
        return prodPlanSeqId;
    }

    public void setProdPlanSeqId(String prodPlanSeqId) {
        this.prodPlanSeqId = prodPlanSeqId;
    }

    public String getSelectedPlanName() {
        return selectedPlanName;
    }

    public void setSelectedPlanName(String selectedPlanName) {
        this.selectedPlanName = selectedPlanName;
    }

    /**
     * The first sixteen arguments match the other two constructors: twelve strings, then
     * isSelected, then topupNote, declarationConfig and memSeqId. After those come lumSum,
     * equalMntInstalment, prodPlanSeqId and selectedPlanName, and dateOfBirth and
     * balanceSumInsured stay null. For example, the seventeenth position means dateOfBirth in the
     * seventeen-argument form but lumSum here, so a date passed there is stored as lumSum.
     */
    public TopUpModel(String planName, String sumInsured, String ageBand, String paymentFreq, String premiumAmount, String policyType, String enrollID, String name, String namIcon, String relationship, String age, String gender, boolean isSelected, String topupNote, String declarationConfig, String memSeqId, String lumSum, String equalMntInstalment, String prodPlanSeqId, String selectedPlanName) {
        this.planName = planName;
        this.sumInsured = sumInsured;
        this.ageBand = ageBand;
        this.paymentFreq = paymentFreq;
        this.premiumAmount = premiumAmount;
        this.policyType = policyType;
        this.enrollID = enrollID;
        this.name = name;
        this.namIcon = namIcon;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.isSelected = isSelected;
        this.topupNote = topupNote;
        this.declarationConfig = declarationConfig;
        this.memSeqId = memSeqId;
        this.lumSum=lumSum;
        this.equalMntInstalment=equalMntInstalment;
        this.prodPlanSeqId=prodPlanSeqId;
        this.selectedPlanName=selectedPlanName;
    }
}
