/*
 * Fills the screen's packageDetails from the package reply, then binds through bindPackageDetails.
 * The loading dialog is dismissed on any reply and on failure. Entries are appended to the list
 * without clearing it. toList turns each JSON string array into a list in the same order.
 */
package app.healthcheck.listeners;

import app.claims.upload.EcardHelper;
import app.healthchecks.models.PackageDetails;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the corporate package details reply: each entry of "package_details" becomes a
 * PackageDetails of the screen, which then shows the first one. SUCCESS false shows the server
 * message.
 */
public class PackageDetailsCallback implements Callback<ResponseBody> {

    public final AppointmentDetails details;

    public PackageDetailsCallback(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before the status check, so an error reply also clears the dialog.
        CommonMethods.dismissSafely(details.progressDialog);
        if (!response.isSuccessful()) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(response.body().string());
            if (!jObj.getBoolean("SUCCESS")) {
                // message is required here; without it, no dialog is shown and the exception is
                // printed.
                EcardHelper.showOkDialog(details, "Alert", jObj.getString("message"));
                return;
            }
            JSONArray packages = jObj.getJSONArray("package_details");
            for (int i = 0; i < packages.length(); i++) {
                JSONObject item = packages.getJSONObject(i);
                // All six fields are required. Example: an entry lacking amount throws, so it and
                // the entries after it are dropped, while earlier ones stay in the list and are
                // not bound.
                details.packageDetails.add(new PackageDetails(item.getString("package_name"),
                        item.getString("hospital_branch_name"), item.getString("hospital_branch_address"),
                        item.getString("amount"), toList(item.getJSONArray("available_sample_collection_types")),
                        toList(item.getJSONArray("profiles_included"))));
            }
            // Binding is skipped when no package was loaded.
            if (details.packageDetails.size() > 0) {
                AppointmentDetails.bindPackageDetails(details);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        CommonMethods.dismissSafely(details.progressDialog);
    }

    /**
     * Uses getString, so numeric items are turned into their text form rather than rejected.
     */
    public static List<String> toList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
