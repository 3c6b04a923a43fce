package com.peltezo.vidalhealth.Common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One day of a specialist's or centre's bookable slots, as the slot APIs return it.
 */
public class Slot {

    public String slot_date;
    /**
     * Stays null when the JSON has no sessions field.
     */
    @SerializedName("sessions")
    public ArrayList<SlotSession> sessions;
}
