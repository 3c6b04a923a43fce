/*
 * Holds one Wi-Fi network of a hospital branch, linked by branch slug, with SSID, BSSID, password
 * and active flag.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class HospitalBranchWifiModel {
    public String hospital_branch_wifi_slug;
    public String hospital_branch_slug;
    public String wifi_ssid;
    public String wifi_bssid;
    public String wifi_password;
    public String is_active;
}
