/*
 * Holds one hospital branch entry with the clinic name, address, city and pincode. Gson fills each
 * field from its snake_case JSON key, and the field stays null when that key is missing.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.UI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HospitalBranch {

    @SerializedName("clinic_address")
    @Expose
    private String clinicAddress;
    @SerializedName("clinic_city")
    @Expose
    private String clinicCity;
    @SerializedName("clinic_name")
    @Expose
    private String clinicName;
    /**
     * Kept as a String, so a leading zero in the pincode survives parsing.
     */
    @SerializedName("clinic_pincode")
    @Expose
    private String clinicPincode;

    public String getClinicAddress() {
        return clinicAddress;
    }

    public String getClinicCity() {
        return clinicCity;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getClinicPincode() {
        return clinicPincode;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setClinicCity(String clinicCity) {
        this.clinicCity = clinicCity;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setClinicPincode(String clinicPincode) {
        this.clinicPincode = clinicPincode;
    }

}
