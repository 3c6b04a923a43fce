/*
 * Groups the sessions for one slot date; sessions is null when the JSON has no sessions key.
 */
package com.peltezo.vidalhealth.VcOne.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SlotLocation {

    public String slot_date;
    @SerializedName("sessions")
    public ArrayList<SlotSessionLocation> sessions = null;
}
