/*
 * Describes one named session at a hospital branch for a specialist type, with slot times as
 * strings. slot_time is null when its key is missing.
 */
package com.peltezo.vidalhealth.VcOne.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SlotSessionLocation {

    public String session_title;
    public String hospital_branch_slug;
    public String specialist_type_slug;
    @SerializedName("slot_time")
    public ArrayList<String> slot_time = null;
}
