/*
 * Holds one claim-submission entry: policy, member and enrollment identifiers plus contact
 * details. Gson maps it to and from JSON through the @SerializedName key on each field, and each
 * accessor only stores or returns its field.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import com.google.gson.annotations.SerializedName;

public class SubmitClaimList {

    /**
     * Each serialized name matches its field name exactly, including case, as in memberSeqId
     * versus policySeqID. Gson matches keys case-sensitively by default, so the JSON must use
     * these spellings.
     */
    @SerializedName("policySeqID")
    private String policySeqID;
    /**
     * Every field is a String, so numeric-looking IDs keep their text form, and a key absent from
     * the JSON leaves the field null.
     */
    @SerializedName("memberSeqId")
    private String memberSeqId;
    @SerializedName("inwardNbr")
    private String inwardNbr;
    @SerializedName("policyHolderName")
    private String policyHolderName;
    @SerializedName("policyNo")
    private String policyNo;
    @SerializedName("groupName")
    private String groupName;
    /**
     * enrollmentNbr and enrollmentID come from separate keys and are stored independently, so
     * setting one does not affect the other.
     */
    @SerializedName("enrollmentNbr")
    private String enrollmentNbr;
    @SerializedName("enrollmentID")
    private String enrollmentID;
    @SerializedName("emailID")
    private String emailID;
    /**
     * The phone number is text, so a leading plus or leading zeros are kept as received.
     */
    @SerializedName("phone")
    private String phone;

    public String getPolicySeqID() {
        return policySeqID;
    }

    public void setPolicySeqID(String policySeqID) {
        this.policySeqID = policySeqID;
    }

    public String getMemberSeqId() {
        return memberSeqId;
    }

    public void setMemberSeqId(String memberSeqId) {
        this.memberSeqId = memberSeqId;
    }

    public String getInwardNbr() {
        return inwardNbr;
    }

    public void setInwardNbr(String inwardNbr) {
        this.inwardNbr = inwardNbr;
    }

    public String getPolicyHolderName() {
        return policyHolderName;
    }

    public void setPolicyHolderName(String policyHolderName) { this.policyHolderName = policyHolderName;  }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getEnrollmentNbr() {
        return enrollmentNbr;
    }

    public void setEnrollmentNbr(String enrollmentNbr) {
        this.enrollmentNbr = enrollmentNbr;
    }

    public String getEnrollmentID() {
        return enrollmentID;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
