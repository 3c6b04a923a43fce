/*
 * Handles the reply to one Retrofit call for the Ekincare screen, and either outcome first
 * dismisses the activity's loading dialog. An HTTP 401 or 403 starts logout, and any other failed
 * status returns with nothing shown. A successful body is parsed as JSON, and a false SUCCESS flag
 * shows status_message in an alert. Otherwise activity.from decides whether the member lists and
 * spinner are filled or the web view is shown and loaded with the returned url.
 */
package app.health.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.EkincareActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.call.net.ApiClient;

/**
 * Answer of the Ekincare screen's first request. The "ekincare" flow gets the policy members and
 * fills the member spinner; the partner flow gets the page url and loads it.
 */
public class EkincareProfileCallback implements Callback<ResponseBody> {
    public final EkincareActivity activity;

    public EkincareProfileCallback(EkincareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonMethods.dismissSafely(activity.loadingDialog);
        if (!response.isSuccessful()) {
            if (response.code() == 403 || response.code() == 401) {
                ApiClient.startLogoutActivity(activity);
            }
            return;
        }
        try {
            // The body can be read only once; a read failure goes to the IOException catch.
            JSONObject json = new JSONObject(response.body().string());
            if (!json.getBoolean("SUCCESS")) {
                CommonMethods.showAlertDialog(activity, "Alert", json.optString("status_message"));
                return;
            }
            // activity.from must be non-null, and any value other than "ekincare" in any case
            // takes the web branch.
            if (activity.from.equalsIgnoreCase("ekincare")) {
                JSONArray members = json.getJSONArray("members");
                // Both lists are cleared before refilling, so a repeated reply does not duplicate
                // members, and index i in memberNames matches member i.
                activity.members.clear();
                activity.memberNames.clear();
                for (int i = 0; i < members.length(); i++) {
                    JSONObject m = members.getJSONObject(i);
                    // A missing key makes getString throw, and the catch only logs it, leaving the
                    // lists partly filled and the spinner adapter unchanged.
                    activity.members.add(new MemberModel(m.getString("name"), m.getString("gender"), m.getString("dob"), m.getString("email"), m.getString("relation")));
                    activity.memberNames.add(m.getString("name"));
                }
                activity.memberSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.memberNames));
            } else {
                activity.webView.setVisibility(View.VISIBLE);
                activity.loadPage(json.getString("url"));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // On a network failure nothing is shown beyond closing the dialog.
        CommonMethods.dismissSafely(activity.loadingDialog);
    }
}
