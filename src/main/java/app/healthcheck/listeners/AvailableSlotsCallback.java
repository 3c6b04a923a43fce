/*
 * Reply handler for the slot request, acting only on a successful status with SUCCESS true. Each
 * slot_date of packages.slots is turned into display text by AppointmentDetails.formatSlotDate and
 * appended to the screen's slotDates. The date spinner gets a new adapter only when that list is
 * not empty. Read and parse errors and network failures are printed.
 */
package app.healthcheck.listeners;

import android.widget.ArrayAdapter;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the slots reply for an at-center booking: every slot date of "packages.slots" goes,
 * formatted for display, into the screen's slotDates, which then fill the date spinner.
 */
public class AvailableSlotsCallback implements Callback<ResponseBody> {

    public final AppointmentDetails details;

    public AvailableSlotsCallback(AppointmentDetails details) {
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
            JSONArray slots = jObj.getJSONObject("packages").getJSONArray("slots");
            // Dates are appended without clearing, so a second reply adds to the dates already
            // listed.
            for (int i = 0; i < slots.length(); i++) {
                details.slotDates.add(AppointmentDetails.formatSlotDate(details,
                        slots.getJSONObject(i).getString("slot_date")));
            }
            // With no dates, the spinner keeps whatever adapter it had.
            if (details.slotDates.size() > 0) {
                details.dateSpinner.setAdapter(new ArrayAdapter<>(details,
                        android.R.layout.simple_spinner_dropdown_item, details.slotDates));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
    }
}
