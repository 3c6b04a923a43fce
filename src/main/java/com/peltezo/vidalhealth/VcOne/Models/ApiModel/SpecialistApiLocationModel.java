/*
 * Data holder for a specialist, the nearest hospital branch and the slot times on one date. All
 * fields are strings except the two counts and the expand flag.
 */
package com.peltezo.vidalhealth.VcOne.Models.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecialistApiLocationModel {

    public String specialist_slug, specialist_name, specialist_photo, slot_date,specialist_api_arr
            , nearest_hospital_branch_name, nearest_hospital_branch_distance, nearest_hospital_branch_slug,
            is_integrated,branch_type,qualifications,specialist_type,appointment_rate,confirmation_message;
    public int patients_per_slot,additional_branches;
    public boolean expand_slots = false;
    @SerializedName("slots")
    public ArrayList<String> slots;

}
