/*
 * Holds one row keyed by preauthSeqID and preauthNo, with a member name and two DOD values. All of
 * them are text, read and written through plain accessors.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

public class RDischargeResult {
    private String preauthSeqID;
    private String memberName;
    private String preauthNo;
    /**
     * Both DOD fields are Strings, so any date comparison needs the caller to parse the text in
     * whatever format it uses, and null means not set.
     */
    private String doctorAdviceDOD;
    private String probableDOD;

    public String getDoctorAdviceDOD() {
        return doctorAdviceDOD;
    }
    public String getMemberName() {
        return memberName;
    }
    public String getPreauthNo() {
        return preauthNo;
    }
    public String getPreauthSeqID() {   return preauthSeqID;   }
    public String getProbableDOD() {     return probableDOD; }

    public void setDoctorAdviceDOD(String doctorAdviceDOD) { this.doctorAdviceDOD = doctorAdviceDOD;  }
    public void setMemberName(String memberName) {    this.memberName = memberName;   }
    public void setPreauthNo(String preauthNo) {   this.preauthNo = preauthNo;   }
    public void setPreauthSeqID(String preauthSeqID) {   this.preauthSeqID = preauthSeqID;  }
    public void setProbableDOD(String probableDOD) { this.probableDOD = probableDOD;  }
}
