package com.peltezo.vidalhealth.Common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One session of a Slot day: its branch, specialist type and the times that can be booked.
 */
public class SlotSession {

    public String session_title;
    public String hospital_branch_slug;
    public String specialist_type_slug;
    /**
     * "1" when the branch books through an integrated hospital system.
     */
    public String is_integrated;
    /**
     * Stays null when the JSON has no slot_time field.
     */
    @SerializedName("slot_time")
    public ArrayList<String> slot_time;
}
