/*
 * Has the same fields as HospitalBranchWifiModel: one branch Wi-Fi network with SSID, BSSID,
 * password and active flag.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class HospitalWifiModel {
    public String hospital_branch_wifi_slug;
    public String hospital_branch_slug;
    public String wifi_ssid;
    public String wifi_bssid;
    public String wifi_password;
    public String is_active;
}
