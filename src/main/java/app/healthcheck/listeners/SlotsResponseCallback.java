/*
 * Parses the available appointment slots for AppointmentSlot. For each date in packages.slots, it
 * formats the date into times, gathers every time from all that date's sessions into a fresh
 * timeOptions list, and records both together as one SlotDateTimes in slotGroups. The filled times
 * list then backs the date spinner, whose selection drives SlotSelectionListener. When SUCCESS is
 * false, the server's message is shown in an OK dialog. Network failures and error statuses only
 * log output and dismiss the progress dialog.
 */
package app.healthcheck.listeners;

import android.widget.ArrayAdapter;

import app.claims.upload.EcardHelper;
import app.healthchecks.models.SlotDateTimes;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentSlot;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlotsResponseCallback implements Callback<ResponseBody> {
    public final AppointmentSlot slot;

    public SlotsResponseCallback(AppointmentSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        CommonUtils.logThrowableMessage(t, new StringBuilder("ttttt "), System.out);
        CommonMethods.dismissSafely(slot.progressDialog);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String data;
        CommonUtils.printResponse("ttttt  ree ", response, System.out);
        // The keyboard is hidden and the dialog closed before any parsing, for both success and
        // error statuses.
        CommonMethods.hideKeyboard(slot.activity);
        if (slot.progressDialog != null) {
            CommonMethods.dismissSafely(slot.progressDialog);
        }
        if (response.isSuccessful()) {
            try {
                data = response.body().string();
                try {
                    // The whole body is one JSON object. Any JSONException from here on goes to
                    // the catch below, which still binds whatever dates were read before the
                    // failure.
                    JSONObject jObjError = new JSONObject(data);
                    System.out.println("ttttt  boddy " + jObjError);
                    if (jObjError.getBoolean("SUCCESS")) {
                        JSONObject jsonObjectPackages = jObjError.getJSONObject("packages");
                        // The expected shape is packages.slots[], where each entry has slot_date
                        // and sessions[], and each session has a slot_time[] array whose entries
                        // hold a time.
                        JSONArray jsonArrayTime = jsonObjectPackages.getJSONArray("slots");
                        for (int i = 0; i < jsonArrayTime.length(); i++) {
                            JSONObject object1 = jsonArrayTime.getJSONObject(i);
                            String slotDate = object1.getString("slot_date");
                            // Dates go through formatSlotDate before being stored, so times holds
                            // the formatted text rather than the raw slot_date.
                            slotDate = AppointmentSlot.formatSlotDate(slot, slotDate);
                            slot.times.add(slotDate);
                            JSONArray jsonArraySession = object1.getJSONArray("sessions");
                            // A new list for each date keeps each date's times separate from the
                            // next date's.
                            slot.timeOptions = new ArrayList<>();
                            for (int j = 0; j < jsonArraySession.length(); j++) {
                                JSONObject object2 = jsonArraySession.getJSONObject(j);
                                JSONArray jsonArraySlotTime = object2.getJSONArray("slot_time");
                                for (int k = 0; k < jsonArraySlotTime.length(); k++) {
                                    JSONObject object3 = jsonArraySlotTime.getJSONObject(k);
                                    String time = object3.getString("time");
                                    // Each raw time is converted with slot.convertTime before it
                                    // is kept.
                                    time = slot.convertTime(time);
                                    slot.timeOptions.add(time);
                                }
                            }
                            // One group is added per date, in step with the date added to times.
                            // When both lists start empty, the spinner position used as
                            // selectedIndex therefore picks the group for the same date.
                            SlotDateTimes slotDateTimes = new SlotDateTimes(slot.times, slot.timeOptions);
                            slot.slotGroups.add(slotDateTimes);
                        }
                        // When there are no dates, the spinner keeps its current adapter.
                        if (slot.times.size() > 0) {
                            ArrayAdapter stateAdapter = new ArrayAdapter<>(slot.activity, android.R.layout.simple_spinner_dropdown_item, slot.times);
                            slot.slotSpinner.setAdapter(stateAdapter);
                        }
                    } else {
                        String message = jObjError.getString("message");
                        EcardHelper.showOkDialog(slot, "Alert", message);
                        System.out.println("rrresspponnseeee error message " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed entry stops parsing, but the dates gathered before it are still
                    // bound to the spinner.
                    ArrayAdapter stateAdapter = new ArrayAdapter<>(slot.activity, android.R.layout.simple_spinner_dropdown_item, slot.times);
                    slot.slotSpinner.setAdapter(stateAdapter);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            CommonMethods.dismissSafely(slot.progressDialog);
            try {
                // The error body is read and parsed, but nothing from it is shown. A read or parse
                // failure only prints a stack trace.
                data = response.errorBody().string();
                if (data != null) {
                    new JSONObject(data);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
