/*
 * Gson fills a slot date and its list of sessions from JSON.
 */
package com.peltezo.vidalhealth.Diagnostics.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SlotLocation {
    public String slot_date;
    /**
     * Pins the JSON key "sessions" so renaming the field keeps the mapping.
     */
    @SerializedName("sessions")
    public ArrayList<SlotSessionLocation> sessions;
}
