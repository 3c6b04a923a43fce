/*
 * Holds the details of one hospital as plain fields, each copied in and out by a paired getter and
 * setter with no validation. All fields but one are Strings, so phone numbers, pincodes,
 * coordinates and flags stay as raw text, and the caller must parse them for any numeric or
 * boolean use. Every field is null until it is set.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

public class HospitalResult {
    /**
     * Kept as a String while strHospitalSeqID is an Integer, so the two IDs cannot be compared
     * without converting one of them.
     */
    private String policySeqID;
    private String strCityTypeId;
    private String strLocation;
    private String hospMailId;
    private String strAddress1;
    private String strFaxNo;
    private String strUsername;
    private String strContactPerson;
    /**
     * password and strPassword are two independent fields, and getPassword and getStrPassword each
     * return only their own.
     */
    private String password;
    /**
     * Stored as text, so leading zeros survive exactly as set.
     */
    private String strPincode;
    /**
     * Like strPwdExpiryYN, this is a text flag rather than a boolean, so checks compare strings,
     * and an unset value is null.
     */
    private String ppnyn;
    private String strPhNo;
    /**
     * The only non-String field. As a boxed Integer it may be null, and unboxing a null into an
     * int throws NullPointerException.
     */
    private Integer strHospitalSeqID;
    private String strStateTypeId;
    /**
     * Longitude and latitude are kept as text, and converting them with Double.parseDouble throws
     * on null or malformed values.
     */
    private String strLongitude;
    private String stateName;
    private String strHospitalId;
    private String strHosName;
    private String strMobileNo;
    private String strEmpanelNo;
    /**
     * username and strUsername are separate fields with separate accessors, so setting one leaves
     * the other unchanged.
     */
    private String username;
    private String strCityName;
    private String strLattitude;
    private String strPassword;
    private String strStateName;
    private String strPwdExpiryYN;

    public String getHospMailId() {
        return hospMailId;
    }
    public String getPassword() {
        return password;
    }
    public String getPolicySeqID() {
        return policySeqID;
    }
    public String getPpnyn() {  return ppnyn;   }
    public String getStateName() {    return strStateName;    }
    public String getStrAddress1() {  return strAddress1;   }
    public String getStrCityName() { return strCityName;    }
    public String getStrCityTypeId() { return strCityTypeId;  }
    public String getStrContactPerson() {  return strContactPerson;    }
    public String getStrEmpanelNo() {   return strEmpanelNo;   }
    public String getStrFaxNo() {  return strFaxNo;    }
    public String getStrHosName() {   return strHosName; }
    public String getStrHospitalId() {   return strHospitalId;   }
    /**
     * Returns the boxed value as stored, so a missing ID comes back as null rather than zero.
     */
    public Integer getStrHospitalSeqID() { return strHospitalSeqID;     }
    public String getStrLattitude() {  return strLattitude;  }
    public String getStrLocation() {  return strLocation;    }
    public String getStrLongitude() {   return strLongitude;  }
    public String getStrMobileNo() {   return strMobileNo;   }
    public String getStrPassword() {     return strPassword;   }
    public String getStrPhNo() {    return strPhNo;  }
    public String getStrPincode() { return strPincode;  }
    public String getStrPwdExpiryYN() {    return strPwdExpiryYN;   }
    public String getStrStateName() { return strStateName;  }
    public String getStrStateTypeId() {  return strStateTypeId;  }
    public String getStrUsername() {    return strUsername;   }
    public String getUsername() {   return username;   }

    /**
     * Setters store the reference they are given as is, with no trimming or format check.
     */
    public void setHospMailId(String hospMailId) {   this.hospMailId = hospMailId;   }
    public void setPassword(String password) {    this.password = password;    }
    public void setPolicySeqID(String policySeqID) {    this.policySeqID = policySeqID;   }
    public void setPpnyn(String ppnyn) {    this.ppnyn = ppnyn;    }
    public void setStateName(String strStateName) {   this.strStateName = strStateName;  }
    public void setStrAddress1(String strAddress1) {    this.strAddress1 = strAddress1;   }
    public void setStrCityName(String strCityName) {  this.strCityName = strCityName;   }
    public void setStrCityTypeId(String strCityTypeId) {    this.strCityTypeId = strCityTypeId;   }
    public void setStrContactPerson(String strContactPerson) {    this.strContactPerson = strContactPerson;   }
    public void setStrEmpanelNo(String strEmpanelNo) {    this.strEmpanelNo = strEmpanelNo;   }
    public void setStrFaxNo(String strFaxNo) {   this.strFaxNo = strFaxNo;  }
    public void setStrHosName(String strHosName) {   this.strHosName = strHosName;   }
    public void setStrHospitalId(String strHospitalId) {    this.strHospitalId = strHospitalId;  }
    /**
     * Accepts null, which clears the ID rather than setting it to zero.
     */
    public void setStrHospitalSeqID(Integer strHospitalSeqID) {    this.strHospitalSeqID = strHospitalSeqID;   }
    public void setStrLattitude(String strLattitude) {    this.strLattitude = strLattitude;   }
    public void setStrLocation(String strLocation) {    this.strLocation = strLocation;  }
    public void setStrLongitude(String strLongitude) {  this.strLongitude = strLongitude;   }
    public void setStrMobileNo(String strMobileNo) {  this.strMobileNo = strMobileNo;    }
    public void setStrPassword(String strPassword) {   this.strPassword = strPassword;    }
    public void setStrPhNo(String strPhNo) {     this.strPhNo = strPhNo;   }
    public void setStrPincode(String strPincode) {  this.strPincode = strPincode;   }
    public void setStrPwdExpiryYN(String strPwdExpiryYN) {    this.strPwdExpiryYN = strPwdExpiryYN;   }
    public void setStrStateName(String strStateName) {   this.strStateName = strStateName;   }
    public void setStrStateTypeId(String strStateTypeId) { this.strStateTypeId = strStateTypeId; }
    public void setStrUsername(String strUsername) { this.strUsername = strUsername;    }
    public void setUsername(String username) {   this.username = username;   }
}
