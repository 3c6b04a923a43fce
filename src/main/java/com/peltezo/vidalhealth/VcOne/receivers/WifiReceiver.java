/*
 * Reacts to network broadcasts by checking whether the BSSID of the connected Wi-Fi access point
 * matches an active hospital branch network stored in the local database, and saves the matched
 * BSSID as a preference. The class-level flag Constants.isWifiCheckRunning marks a check in
 * progress for five seconds. While it is set, no new check runs and the hospital preferences are
 * not cleared. When CommonMethods.isWifiConnected is false, or the broadcast carries no network
 * info or a disconnected one, both hospital preferences are set to null.
 */
package com.peltezo.vidalhealth.VcOne.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import app.util.AppUtils;
import app.database.LocalDbHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchWifiModel;

import java.util.ArrayList;

public class WifiReceiver extends BroadcastReceiver {

    /**
     * Set on each broadcast that passes the Wi-Fi check and used only within that call.
     */
    public LocalDbHelper localDb;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (CommonMethods.isWifiConnected()) {

            // Network state broadcasts carry NetworkInfo under this key; other broadcasts leave it
            // null, which is handled like a disconnect.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

             localDb = new LocalDbHelper(context);

            if (info == null) {
                if (Constants.isWifiCheckRunning == false) {
                    AppUtils.savePreference("HOSPITAL_NETWORK_AVAILABE", null);
                    AppUtils.savePreference("HOSPITAL_NETWORK_CONNECTED_WIFI_BSSID", null);
                }
            } else {
                if (info.isConnected()) {
                    if (Constants.isWifiCheckRunning == false) {
                        // Set before the lookup and cleared 5000 ms later by the Handler below, so
                        // repeated broadcasts in that window skip both the check and the clearing.
                        Constants.isWifiCheckRunning = true;

                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // Android returns the SSID wrapped in double quotes when it is UTF-8 text,
                        // so the quotes are stripped below before use.
                        String ssid = wifiInfo.getSSID();
                        String wifibssid = wifiInfo.getBSSID();


                        if(CommonMethods.isValidString(ssid) && CommonMethods.isValidString(wifibssid)){
                            ssid = ssid.replace("\"","");
                            ssid = ssid.replace("'","");
                            wifibssid = wifibssid.replace("\"","");
                            wifibssid = wifibssid.replace("'","");
                            // Lower-casing both sides makes the match case-insensitive, e.g.
                            // "AA:BB:CC:DD:EE:FF" matches a stored "aa:bb:cc:dd:ee:ff".
                            wifibssid = wifibssid.toLowerCase();

                            Boolean hospitalMatched = false;
                            ArrayList<HospitalBranchWifiModel> hospitalBranchWifis = localDb.getActiveHospitalWifis();
                            for(int index = 0 ; index < hospitalBranchWifis.size(); index++){
                                HospitalBranchWifiModel activeWifi = hospitalBranchWifis.get(index);
                                // The first active match wins: its normalized BSSID is saved and
                                // the loop stops.
                                if(wifibssid.equals(activeWifi.wifi_bssid.toLowerCase())){
                                    AppUtils.savePreference("HOSPITAL_NETWORK_CONNECTED_WIFI_BSSID", wifibssid);
                                    new CommonMethods();
                                    hospitalMatched = true;
                                    break;
                                }
                            }
                            // When nothing matches, no preference is written, so a BSSID saved
                            // earlier stays in place.
                            if(!hospitalMatched){
                                new CommonMethods();
                            }
                        }

                        // Reset the flag after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs after 5000 ms on the looper of the thread that called
                                // onReceive, normally the main thread, even though onReceive has
                                // already returned.
                                Constants.isWifiCheckRunning = false;
                            }
                        }, 5000);
                    }
                } else {
                    // Wi-Fi counts as connected, but this network info reports a disconnect, so
                    // both hospital preferences are cleared unless a check holds the flag.
                    if (Constants.isWifiCheckRunning == false) {
                        AppUtils.savePreference("HOSPITAL_NETWORK_AVAILABE", null);
                        AppUtils.savePreference("HOSPITAL_NETWORK_CONNECTED_WIFI_BSSID", null);
                    }
                }
            }
        } else if (Constants.isWifiCheckRunning == false) {
            AppUtils.savePreference("HOSPITAL_NETWORK_AVAILABE", null);
            AppUtils.savePreference("HOSPITAL_NETWORK_CONNECTED_WIFI_BSSID", null);
        }
    }
}
