/*
 * One session of a slot date: a title, its time strings, and branch and specialist-type slugs,
 * filled by Gson.
 */
package com.peltezo.vidalhealth.Diagnostics.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SlotSessionLocation {
    public String session_title;
    @SerializedName("slot_time")
    public ArrayList<String> slot_time;
    public String hospital_branch_slug;
    public String specialist_type_slug;
}
