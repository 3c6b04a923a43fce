/*
 * Data holder for a specialist's profile and bookable Slot entries. @Keep stops code shrinking
 * from removing or renaming the class, so Gson can still match its field names to JSON keys.
 */
package com.peltezo.vidalhealth.VcOne.Models.ApiModel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.peltezo.vidalhealth.Common.Slot;

import java.util.ArrayList;

@Keep
public class SpecialistApiModel {

    //Main Details
    public String specialist_slug, specialist_name, specialist_photo, specialist_qualifications, slot_duration, patients_per_slot,confirmation_message,
                  specialist_type, specialist_description , languages , areas_of_specialization , branch_names ,specialist_api_arr, qualifications;
    public boolean expand_slots = false;
    @SerializedName("slots")
    public ArrayList<Slot> slots;

}
