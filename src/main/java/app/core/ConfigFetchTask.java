/*
 * Posts the JSON payload to the endpoint through ApiClient's cookie-carrying POST off the UI
 * thread. It returns the response text and also stores it in responseText.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONObject;

import app.call.net.ApiClient;
import app.text.CommonUtils;

public class ConfigFetchTask extends AsyncTask<Void, Void, String> {
    public JSONObject payload;
    public String responseText = null;
    public String endpoint;
    public Activity activity;

    public ConfigFetchTask(Activity activity, String endpoint, JSONObject payload) {
        this.endpoint = endpoint;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(Void... params) {
        // The payload is sent in its toString() JSON form. The result is stored in the field
        // before returning, so code holding the task can read it later.
        responseText = CommonUtils.concatTwoStrings(ApiClient.postWithCookies(activity, endpoint, new StringBuilder("").append(payload).toString()), "");
        return responseText;
    }

    @Override
    public void onPostExecute(String response) {
        // Nothing is done here beyond super, so results must be taken from the return value or
        // from responseText.
        super.onPostExecute(response);
    }

}
