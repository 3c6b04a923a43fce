/*
 * Builds and sends the app-config request. The builder captures an activity and a callback. When
 * the network is connected, loadConfig posts a JSON body with the app name, a numeric app version
 * and the device type, and hands the response to ConfigResponseCallback together with the new
 * loader. Without a connection nothing is sent, but the loader is still returned.
 */
package app.core;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    public Activity activity;
    public APIInterface apiService;
    public ConfigCallback callback;

    public interface ConfigCallback {
        void onUrlReceived(String url);
    }

    public ConfigLoader(Activity activity, ConfigCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static class ConfigRequestBuilder {
        public Activity activity;
        public ConfigCallback callback;

        public ConfigRequestBuilder(Activity activity) {
            this.activity = activity;
        }

        public ConfigRequestBuilder setCallback(ConfigCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * This returns at once. The call is queued with enqueue, so any result arrives later
         * through the response callback.
         */
        public ConfigLoader loadConfig() {
            ConfigLoader configLoader = new ConfigLoader(activity, callback);
            if (CommonMethods.isNetworkConnected(activity)) {
                JSONObject jsonmain = new JSONObject();
                try {
                    jsonmain.put("app_name", "com.peltezo.vidalhealth");
                    String version = "";
                    try {
                        PackageInfo pinfo = configLoader.activity.getPackageManager().getPackageInfo(configLoader.activity.getPackageName(), 0);
                        version = pinfo.versionName;
                        // Letters and hyphens are stripped, so "3.4-release" becomes "3.4" and is
                        // sent as 3.4. "2.1.5" keeps both dots, parseDouble throws, and
                        // app_version is left out.
                        version = version.replaceAll("[a-zA-Z]|-", "");
                    } catch (PackageManager.NameNotFoundException e) {
                        // On this path version stays "", so parseDouble fails below and
                        // app_version is left out of the body.
                        e.getMessage();
                    }
                    try {
                        jsonmain.put("app_version", Double.parseDouble(version));
                    } catch (NumberFormatException e) {
                        e.getMessage();
                    }
                    jsonmain.put("device_type", "Android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                configLoader.apiService = ApiClient.getClient().create(APIInterface.class);
                String urlendpoint = "https://api.example:7744//api/hospital-app/mobile_config_urls/";
                // The body is the JSON text, and enqueue runs the call asynchronously.
                configLoader.apiService.postAPI(urlendpoint, jsonmain.toString())
                        .enqueue(new ConfigResponseCallback(configLoader));
            }

            return configLoader;
        }
    }

}
