/*
 * Carries one cashless intimation record as public string fields and lets it be passed between
 * Android components as a Parcelable. An instance is built either through the empty constructor
 * plus setters or from a Parcel; writeToParcel and the Parcel constructor must list the fields in
 * the same order, because a Parcel stores values by position, not by name. CREATOR is the hook
 * Android uses to rebuild an instance, and it calls the Parcel constructor. All 29 fields are
 * strings, including identifiers and dates, so nothing is converted on the way in or out.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class CashlessIntimation implements Parcelable {

    /**
     * Fields are public and also have accessors, so code may read or write the same value either
     * way; intiAccGenTypeID and claimSub have no accessors and are reachable only as fields,
     * though they are still parcelled.
     */
    public String policyGrpSeqID;
    public String memName;
    public String enrollmentID;
    public String hospitalName;
    public String claimTypeDesc;
    public String index;
    public String claimTypeID;
    public String ailmentDesc;
    public String claimNbr;
    public String claimSubType;
    public String shortfallType;
    /**
     * Admission, generation and discharge dates are unparsed strings passed through the Parcel
     * unchanged.
     */
    public String hospDateofAdmission;
    public String memberSeqID;
    public String shortfallID;
    public String intimationSeqID;
    public String intGenDate;
    public String intimationNbr;
    public String nameOfPhysician;
    public String physicianPhoneNo;
    public String stateId;
    public String cityID;
    public String genderDesc;
    public String statusTypeID;
    public String statusDesc;
    public String provisionalDiagnosis;
    public String inwardNbr;
    public String intiAccGenTypeID;
    public String claimSub;
    public String dischargeDate;

    /**
     * Accessors only read and assign the matching field with no null handling, so a getter returns
     * null for any field not yet set or received as null.
     */
    public String getAilmentDesc() {
        return ailmentDesc;
    }

    public String getCityID() {
        return cityID;
    }

    public String getClaimNbr() {
        return claimNbr;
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

    public String getDischargeDate() {
        return dischargeDate;
    }

    public String getEnrollmentID() {
        return enrollmentID;
    }

    public String getGenderDesc() {
        return genderDesc;
    }

    public String getHospDateofAdmission() {
        return hospDateofAdmission;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIndex() {
        return index;
    }

    public String getIntGenDate() {
        return intGenDate;
    }

    public String getIntimationNbr() {
        return intimationNbr;
    }

    public String getIntimationSeqID() {
        return intimationSeqID;
    }

    public String getInwardNbr() {
        return inwardNbr;
    }

    public String getMemName() {
        return memName;
    }

    public String getMemberSeqID() {
        return memberSeqID;
    }

    public String getNameOfPhysician() {
        return nameOfPhysician;
    }

    public String getPhysicianPhoneNo() {
        return physicianPhoneNo;
    }

    public String getPolicyGrpSeqID() {
        return policyGrpSeqID;
    }

    public String getProvisionalDiagnosis() {
        return provisionalDiagnosis;
    }

    public String getShortfallID() {
        return shortfallID;
    }

    public String getShortfallType() {
        return shortfallType;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusTypeID() {
        return statusTypeID;
    }

    public void setAilmentDesc(String ailmentDesc) {
        this.ailmentDesc = ailmentDesc;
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

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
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

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIntGenDate(String intGenDate) {
        this.intGenDate = intGenDate;
    }

    public void setIntimationNbr(String intimationNbr) {
        this.intimationNbr = intimationNbr;
    }

    public void setIntimationSeqID(String intimationSeqID) {
        this.intimationSeqID = intimationSeqID;
    }

    public void setInwardNbr(String inwardNbr) {
        this.inwardNbr = inwardNbr;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public void setMemberSeqID(String memberSeqID) {
        this.memberSeqID = memberSeqID;
    }

    public void setNameOfPhysician(String nameOfPhysician) {
        this.nameOfPhysician = nameOfPhysician;
    }

    public void setPhysicianPhoneNo(String physicianPhoneNo) {
        this.physicianPhoneNo = physicianPhoneNo;
    }

    public void setPolicyGrpSeqID(String policyGrpSeqID) {
        this.policyGrpSeqID = policyGrpSeqID;
    }

    public void setProvisionalDiagnosis(String provisionalDiagnosis) {
        this.provisionalDiagnosis = provisionalDiagnosis;
    }

    public void setShortfallID(String shortfallID) {
        this.shortfallID = shortfallID;
    }

    public void setShortfallType(String shortfallType) {
        this.shortfallType = shortfallType;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusTypeID(String statusTypeID) {
        this.statusTypeID = statusTypeID;
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: first policyGrpSeqID,
     * then shortfallType, and so on. Adding a field means one readString here and one writeString
     * there at the same position; if writeString(shortfallType) were left out, shortfallType here
     * would receive memberSeqID's value and every later field would shift the same way.
     */
    public CashlessIntimation(Parcel in) {
        // A null field is written and read back as null, since Parcel.writeString and readString
        // keep null apart from the empty string.
        policyGrpSeqID = in.readString();
        shortfallType = in.readString();
        memberSeqID = in.readString();
        shortfallID = in.readString();
        intimationSeqID = in.readString();
        ailmentDesc = in.readString();
        memName = in.readString();
        enrollmentID = in.readString();
        hospitalName = in.readString();
        intGenDate = in.readString();
        intimationNbr = in.readString();
        nameOfPhysician = in.readString();
        claimNbr = in.readString();
        claimSubType = in.readString();
        claimTypeDesc = in.readString();
        index = in.readString();
        physicianPhoneNo = in.readString();
        cityID = in.readString();
        provisionalDiagnosis = in.readString();
        claimTypeID = in.readString();
        inwardNbr = in.readString();
        hospDateofAdmission = in.readString();
        stateId = in.readString();
        genderDesc = in.readString();
        statusTypeID = in.readString();
        statusDesc = in.readString();
        dischargeDate = in.readString();
        intiAccGenTypeID = in.readString();
        // claimSub is the last value read; anything written after it in writeToParcel would be
        // left unread here.
        claimSub = in.readString();
    }
    /**
     * Leaves every field null; it serves code that builds an instance through the setters or
     * public fields instead of from a Parcel.
     */
    public CashlessIntimation() {

    }

    /**
     * Writes all 29 fields as strings in the fixed order that the Parcel constructor mirrors;
     * flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(policyGrpSeqID);
        dest.writeString(shortfallType);
        dest.writeString(memberSeqID);
        dest.writeString(shortfallID);
        dest.writeString(intimationSeqID);
        dest.writeString(ailmentDesc);
        dest.writeString(memName);
        dest.writeString(enrollmentID);
        dest.writeString(hospitalName);
        dest.writeString(intGenDate);
        dest.writeString(intimationNbr);
        dest.writeString(nameOfPhysician);
        dest.writeString(claimNbr);
        dest.writeString(claimSubType);
        dest.writeString(claimTypeDesc);
        dest.writeString(index);
        dest.writeString(physicianPhoneNo);
        dest.writeString(cityID);
        dest.writeString(provisionalDiagnosis);
        dest.writeString(claimTypeID);
        dest.writeString(inwardNbr);
        dest.writeString(hospDateofAdmission);
        dest.writeString(stateId);
        dest.writeString(genderDesc);
        dest.writeString(statusTypeID);
        dest.writeString(statusDesc);
        dest.writeString(dischargeDate);
        dest.writeString(intiAccGenTypeID);
        dest.writeString(claimSub);
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the type, so renaming it
     * or making it non-static would stop instances from being read back.
     */
    public static final Creator<CashlessIntimation> CREATOR = new Creator<CashlessIntimation>() {
        @Override
        public CashlessIntimation createFromParcel(Parcel in) {
            return new CashlessIntimation(in);
        }

        // Returns an array of the requested size whose slots are all null; the framework fills
        // them when reading a parcelled array.
        @Override
        public CashlessIntimation[] newArray(int size) {
            return new CashlessIntimation[size];
        }
    };
}
