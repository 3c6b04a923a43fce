/*
 * Groups hospital fields as public strings with no constructor or methods, so every field starts
 * null and callers assign what they have.
 */
package com.peltezo.vidalhealth.TPA.model;

public class HospitalInfoModel {
    public String hospitalName;
    public String pincode;
    public String stateName;
    public String cityName;
    public String address1;
    public String address2;
    public String address3;
    public String rohiniID;
    public String serRegno;
    public String hospSeqId;
    public String phHosp1;
    public String phHosp2;
    public String cityID;
    public String stateId;
    public String hospEmailID;
    public String countryName;
    public String countryId;
    public String endNO;
    public String startNO;
    public String remarks;
    public String emplNo;
    public String emplStatus;
    public String faxNo;
    /**
     * Dates here, such as prevhospAdmissionDate, are kept as plain text, so their format is
     * whatever the caller stores.
     */
    public String prevHospClaimSeqID;
    public String prevhospAdmissionDate;
    public String prevhospischargeDate;
    public String prevhospname;
    public String prevhospdesc;
    public String hosLoc;
    public String prevhospseq;
    public String prevhospaddress;
}
