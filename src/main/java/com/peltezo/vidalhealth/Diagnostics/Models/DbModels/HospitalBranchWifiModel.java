/*
 * Plain row for one Wi-Fi network of a hospital branch: SSID, BSSID, password and active flag,
 * linked by branch slug.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class HospitalBranchWifiModel {

    public String hospital_branch_wifi_slug;
    public String hospital_branch_slug;
    public String wifi_ssid;
    public String wifi_bssid;
    public String wifi_password;
    public String is_active;

}
