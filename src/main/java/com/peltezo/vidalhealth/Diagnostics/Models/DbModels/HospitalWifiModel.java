/*
 * Same Wi-Fi columns as HospitalBranchWifiModel, with BSSID declared before SSID, and no methods.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class HospitalWifiModel {

    public String hospital_branch_wifi_slug;
    public String hospital_branch_slug;
    public String wifi_bssid;
    public String wifi_ssid;
    public String wifi_password;
    public String is_active;

}
