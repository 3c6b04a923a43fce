/*
 * Holds one member of an enrolment as strings: enrolment id, symbol, personal details, flag
 * fields, a dependent limit, a sequence id, date of birth and an optional balance sum insured. Two
 * constructors differ only in balanceSumInsured. The 14-argument form leaves it null, and the
 * 15-argument form sets it. All fields are public, so they can be read or changed directly as well
 * as through the getters and setters, and nothing is checked or converted.
 */
package com.peltezo.vidalhealth.TPA.model;

public class EnrollemberModel {
    public String enrollId;
    public String symbol;
    public String name;
    public String age;
    public String relationship;
    public String gender;
    /**
     * These flags are held as Strings rather than booleans, so callers test them by text
     * comparison and must allow for null.
     */
    public String isEdit;
    public String isTopUpAvailable;
    public String isOptOutAvailable;
    public String allowDeleteYN;
    public String allowDeleteDependtYN;
    /**
     * The maximum dependent count is text; it has to be parsed before it can be compared with a
     * number of dependents.
     */
    public String maxDepCount;
    public String memberSeqID;
    public String dateOfBirth;
    /**
     * Set only by the 15-argument constructor or setBalanceSumInsured; otherwise null.
     */
    public String balanceSumInsured;

    /**
     * Copies 14 values in order and leaves balanceSumInsured null.
     */
    public EnrollemberModel(String enrollId, String symbol, String name, String age, String relationship, String gender, String isEdit, String isTopUpAvailable, String isOptOutAvailable, String allowDeleteYN, String allowDeleteDependtYN, String maxDepCount, String memberSeqID, String dateOfBirth) {
        this.enrollId = enrollId;
        this.symbol = symbol;
        this.name = name;
        this.age = age;
        this.relationship = relationship;
        this.gender = gender;
        this.isEdit = isEdit;
        this.isTopUpAvailable = isTopUpAvailable;
        this.isOptOutAvailable = isOptOutAvailable;
        this.allowDeleteYN = allowDeleteYN;
        this.allowDeleteDependtYN = allowDeleteDependtYN;
        this.maxDepCount = maxDepCount;
        this.memberSeqID = memberSeqID;
        this.dateOfBirth = dateOfBirth;
    }

    public String getAge() {
        return age;
    }

    public String getAllowDeleteDependtYN() {
        return allowDeleteDependtYN;
    }

    public String getAllowDeleteYN() {
        return allowDeleteYN;
    }

    /**
     * Returns null for objects built with the 14-argument constructor unless setBalanceSumInsured
     * was called afterwards.
     */
    public String getBalanceSumInsured() {
        return balanceSumInsured;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEnrollId() {
        return enrollId;
    }

    public String getGender() {
        return gender;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public String getIsOptOutAvailable() {
        return isOptOutAvailable;
    }

    public String getIsTopUpAvailable() {
        return isTopUpAvailable;
    }

    public String getMaxDepCount() {
        return maxDepCount;
    }

    /**
     * Returns the memberSeqID value given at construction, as text.
     */
    public String getMemberSeqID() {
        return memberSeqID;
    }

    public String getName() {
        return name;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAllowDeleteDependtYN(String allowDeleteDependtYN) {
        this.allowDeleteDependtYN = allowDeleteDependtYN;
    }

    public void setAllowDeleteYN(String allowDeleteYN) {
        this.allowDeleteYN = allowDeleteYN;
    }

    public void setBalanceSumInsured(String balanceSumInsured) {
        this.balanceSumInsured = balanceSumInsured;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public void setIsOptOutAvailable(String isOptOutAvailable) {
        this.isOptOutAvailable = isOptOutAvailable;
    }

    public void setIsTopUpAvailable(String isTopUpAvailable) {
        this.isTopUpAvailable = isTopUpAvailable;
    }

    public void setMaxDepCount(String maxDepCount) {
        this.maxDepCount = maxDepCount;
    }

    public void setMemberSeqID(String memberSeqID) {
        this.memberSeqID = memberSeqID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
    /**
     * Takes the same 14 values in the same order as the other constructor, with balanceSumInsured
     * appended as the fifteenth. It is the constructor to use when the balance is known.
     */
    public EnrollemberModel(String enrollId, String symbol, String name, String age, String relationship, String gender, String isEdit, String isTopUpAvailable, String isOptOutAvailable, String allowDeleteYN, String allowDeleteDependtYN, String maxDepCount, String memberSeqID, String dateOfBirth, String balanceSumInsured) {
        this.enrollId = enrollId;
        this.symbol = symbol;
        this.name = name;
        this.age = age;
        this.relationship = relationship;
        this.gender = gender;
        this.isEdit = isEdit;
        this.isTopUpAvailable = isTopUpAvailable;
        this.isOptOutAvailable = isOptOutAvailable;
        this.allowDeleteYN = allowDeleteYN;
        this.allowDeleteDependtYN = allowDeleteDependtYN;
        this.maxDepCount = maxDepCount;
        this.memberSeqID = memberSeqID;
        this.dateOfBirth = dateOfBirth;
        this.balanceSumInsured = balanceSumInsured;
    }

}
