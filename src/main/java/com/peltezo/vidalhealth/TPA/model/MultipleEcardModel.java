/*
 * Holds one member's details as strings, all set together by a single nine-argument constructor
 * and then readable through the public fields or the getters.
 */
package com.peltezo.vidalhealth.TPA.model;

public class MultipleEcardModel {
    /**
     * These seven fields share one declaration, while the two below are declared separately and
     * come last in the constructor.
     */
    public String memSeqId,name,relationship,age,gender,userid,policygrpseqid;
    public String policyNo,enrollmentID;

    /**
     * Takes nine Strings in a fixed order: memSeqId, name, relationship, age, gender, userid,
     * policygrpseqid, policyNo, enrollmentID. The compiler cannot catch two swapped arguments, so
     * a caller who passes policyNo sixth stores it in userid. age is text, so any arithmetic on it
     * needs parsing first.
     */
    public MultipleEcardModel(String memSeqId, String name, String relationship, String age, String gender, String userid, String policygrpseqid,String policyNo,String enrollmentID) {
        this.memSeqId = memSeqId;
        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.userid = userid;
        this.policygrpseqid=policygrpseqid;
        this.policyNo=policyNo;
        this.enrollmentID=enrollmentID;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getEnrollmentID() {
        return enrollmentID;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }

    public String getPolicygrpseqid() {
        return policygrpseqid;
    }

    public void setPolicygrpseqid(String policygrpseqid) {
        this.policygrpseqid = policygrpseqid;
    }


    public String getMemSeqId() {
        return memSeqId;
    }

    public void setMemSeqId(String memSeqId) {
        this.memSeqId = memSeqId;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
