/*
 * Merges the dependents reply into the booking screen. A dependent is added only if its
 * patient_slug is not yet in loadedSlugs, so repeated replies do not list a member twice. New
 * members become BranchSlot rows whose fourth value is the optional sample_collection_type. After
 * the list is redrawn through setupBranchList, the relation names fill the member form's spinner.
 */
package app.healthcheck.listeners;

import android.widget.ArrayAdapter;

import app.healthchecks.models.BranchSlot;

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
 * Handles the dependents reply: each dependent of "dependents" not listed yet (by patient slug)
 * becomes a member row, and the "relations" of the reply fill the relation spinner of the member
 * form.
 */
public class DependentsListCallback implements Callback<ResponseBody> {

    public final AppointmentDetails details;

    public DependentsListCallback(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(response.body().string());
            if (!jObj.getBoolean("SUCCESS")) {
                return;
            }
            JSONArray dependents = jObj.getJSONArray("dependents");
            for (int i = 0; i < dependents.length(); i++) {
                JSONObject item = dependents.getJSONObject(i);
                String slug = item.getString("patient_slug");
                // loadedSlugs and branches grow together; the slug check keeps out duplicates,
                // including a slug repeated within one reply.
                if (!details.loadedSlugs.contains(slug)) {
                    details.loadedSlugs.add(slug);
                    // full_name and gender are required; a missing one throws and stops the loop.
                    // The dependents added before it stay, and the relation spinner is left
                    // unchanged.
                    details.branches.add(new BranchSlot(item.getString("full_name"), slug,
                            item.getString("gender"), item.optString("sample_collection_type")));
                }
            }
            // Runs even when no new dependent was added, so the list is redrawn from branches on
            // every successful reply.
            AppointmentDetails.setupBranchList(details, details.branches);
            // relations is required; if it is absent, the members still show but the spinner is
            // not set.
            JSONArray relations = jObj.getJSONArray("relations");
            List<String> relationNames = new ArrayList<>();
            for (int i = 0; i < relations.length(); i++) {
                relationNames.add(relations.getString(i));
            }
            // The new adapter replaces any earlier one, so the spinner lists only this reply's
            // relations.
            details.relationSpinner.setAdapter(new ArrayAdapter<>(details,
                    android.R.layout.simple_spinner_dropdown_item, relationNames));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
    }
}
