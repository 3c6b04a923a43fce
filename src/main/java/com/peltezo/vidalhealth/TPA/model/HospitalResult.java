/*
 * Carries one hospital row as Gson reads it inside HospitalList. There are no @SerializedName
 * annotations, so each JSON key must match a field name exactly, including case, or that field
 * stays null. Every field is private and reached through its getter and setter, and no method
 * changes or checks a value.
 */
package com.peltezo.vidalhealth.TPA.model;

public class HospitalResult {

    /**
     * Several fields come in near-duplicate pairs, such as strPassword and password, strUsername
     * and username, and strStateName and stateName. Each pair is two separate fields with their
     * own accessors, so writing one does not update the other.
     */
    private String strPassword;
    private String policySeqID;
    private String hospMailId;
    private String strCityName;
    private String strCityTypeId;
    private String username;
    private String strMobileNo;
    private String strLocation;
    private String strStateName;
    /**
     * Unlike the other fields this one is an Integer, so a missing key leaves it null and unboxing
     * it to int while null throws a NullPointerException. A JSON value that Gson cannot read as an
     * integer makes the whole read fail.
     */
    private Integer strHospitalSeqID;
    /**
     * Longitude and strLattitude are both stored as strings, so callers must parse them before
     * using them as coordinates, and that parse fails on a null or non-numeric value.
     */
    private String strLongitude;
    private String stateName;
    private String strFaxNo;
    private String strPhNo;
    /**
     * This YN-suffixed flag is held as text and the class does not interpret it, so any comparison
     * is up to the caller.
     */
    private String strPwdExpiryYN;
    private String strHospitalId;
    private String strStateTypeId;
    private String strEmpanelNo;
    private String strHosName;
    private String strUsername;
    /**
     * The field keeps the spelling strLattitude, so a JSON key spelled any other way will not fill
     * it.
     */
    private String strLattitude;
    private String strContactPerson;
    private String strPincode;
    private String password;
    private String strAddress1;

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getPolicySeqID() {
        return policySeqID;
    }

    public void setPolicySeqID(String policySeqID) {
        this.policySeqID = policySeqID;
    }

    public String getHospMailId() {
        return hospMailId;
    }

    public void setHospMailId(String hospMailId) {
        this.hospMailId = hospMailId;
    }

    public String getStrCityName() {
        return strCityName;
    }

    public void setStrCityName(String strCityName) {
        this.strCityName = strCityName;
    }

    public String getStrCityTypeId() {
        return strCityTypeId;
    }

    public void setStrCityTypeId(String strCityTypeId) {
        this.strCityTypeId = strCityTypeId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStrMobileNo() {
        return strMobileNo;
    }

    public void setStrMobileNo(String strMobileNo) {
        this.strMobileNo = strMobileNo;
    }

    public String getStrLocation() {
        return strLocation;
    }

    public void setStrLocation(String strLocation) {
        this.strLocation = strLocation;
    }

    public String getStrStateName() {
        return strStateName;
    }

    public void setStrStateName(String strStateName) {
        this.strStateName = strStateName;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getStrHospitalSeqID() {
        return strHospitalSeqID;
    }

    /**
     * Accepts null, which clears the sequence id.
     */
    public void setStrHospitalSeqID(Integer strHospitalSeqID) {
        this.strHospitalSeqID = strHospitalSeqID;
    }

    public String getStrLongitude() {
        return strLongitude;
    }

    public void setStrLongitude(String strLongitude) {
        this.strLongitude = strLongitude;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStrFaxNo() {
        return strFaxNo;
    }

    public void setStrFaxNo(String strFaxNo) {
        this.strFaxNo = strFaxNo;
    }

    public String getStrPhNo() {
        return strPhNo;
    }

    public void setStrPhNo(String strPhNo) {
        this.strPhNo = strPhNo;
    }

    public String getStrPwdExpiryYN() {
        return strPwdExpiryYN;
    }

    public void setStrPwdExpiryYN(String strPwdExpiryYN) {
        this.strPwdExpiryYN = strPwdExpiryYN;
    }

    public String getStrHospitalId() {
        return strHospitalId;
    }

    public void setStrHospitalId(String strHospitalId) {
        this.strHospitalId = strHospitalId;
    }

    public String getStrStateTypeId() {
        return strStateTypeId;
    }

    public void setStrStateTypeId(String strStateTypeId) {
        this.strStateTypeId = strStateTypeId;
    }

    public String getStrEmpanelNo() {
        return strEmpanelNo;
    }

    public void setStrEmpanelNo(String strEmpanelNo) {
        this.strEmpanelNo = strEmpanelNo;
    }

    public String getStrHosName() {
        return strHosName;
    }

    public void setStrHosName(String strHosName) {
        this.strHosName = strHosName;
    }

    public String getStrUsername() {
        return strUsername;
    }

    public void setStrUsername(String strUsername) {
        this.strUsername = strUsername;
    }

    public String getStrLattitude() {
        return strLattitude;
    }

    public void setStrLattitude(String strLattitude) {
        this.strLattitude = strLattitude;
    }

    public String getStrContactPerson() {
        return strContactPerson;
    }

    public void setStrContactPerson(String strContactPerson) {
        this.strContactPerson = strContactPerson;
    }

    public String getStrPincode() {
        return strPincode;
    }

    public void setStrPincode(String strPincode) {
        this.strPincode = strPincode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStrAddress1() {
        return strAddress1;
    }

    public void setStrAddress1(String strAddress1) {
        this.strAddress1 = strAddress1;
    }

}
