/*
 * Holds one member row of a claim list as plain text fields. Each field has its own getter and
 * setter, with no checks or conversion, and stays null until it is set.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

public class ClaimListResult {
    private String memSeqId;
    /**
     * Kept as a String rather than a boolean, so callers compare its text, and an unset value
     * reads back as null.
     */
    private String claimDocMandatoryYN;
    /**
     * Sums insured are held as text, so any arithmetic needs parsing first, and parsing a null or
     * non-numeric value fails.
     */
    private String fuelAvailSuminsured;
    private String memName;
    private String opdAvailSuminsured;
    private String patentName;
    private String relationship;

    public String getClaimDocMandatoryYN() {
        return claimDocMandatoryYN;
    }
    public String getFuelAvailSuminsured() { return fuelAvailSuminsured; }
    public String getMemName() {  return memName; }
    public String getMemSeqId() {
        return memSeqId;
    }
    public String getOpdAvailSuminsured() {  return opdAvailSuminsured; }
    public String getPatentName() {  return patentName; }
    public String getRelationship() { return relationship;    }

    public void setClaimDocMandatoryYN(String claimDocMandatoryYN) {  this.claimDocMandatoryYN = claimDocMandatoryYN;  }
    public void setFuelAvailSuminsured(String fuelAvailSuminsured) {    this.fuelAvailSuminsured = fuelAvailSuminsured;    }
    public void setMemName(String memName) {   this.memName = memName;   }
    public void setMemSeqId(String memSeqId) {  this.memSeqId = memSeqId;  }
    public void setOpdAvailSuminsured(String opdAvailSuminsured) {    this.opdAvailSuminsured = opdAvailSuminsured;  }
    public void setPatentName(String patentName) {     this.patentName = patentName;     }
    public void setRelationship(String relationship) {     this.relationship = relationship;   }
}
