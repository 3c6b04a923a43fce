/*
 * Holds one diagnostic test offering at its nearest branch: test and type names and slugs, rate,
 * slot date and available slots. It also keeps a selection flag, read through getSelected and
 * written through setSelected.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpecialistApiLocationModel {
    public String diagnostic_type_name;
    public int additional_branches;
    public String slot_date;
    public String appointment_rate;
    public String confirmation_message;
    public String nearest_diagnostic_branch_name;
    public String nearest_diagnostic_branch_distance;
    public String nearest_diagnostic_branch_slug;
    public String slots;

    /**
     * Filled as a list from the JSON key "slotss", separate from the single string in slots. It
     * has no initializer, so it stays null when that key is absent.
     */
    @SerializedName("slotss")
    public ArrayList<String> slotss;
    public boolean expand_slots = false;
    public String diagnostic_test_slug;
    public String diagnostic_type_slug;
    public String specialist_api_arr;
    public String branch_type;
    public int patients_per_slot;
    public String diagnostic_test_name;
    public String diagnostic_test_photo;
    public String is_integrated;
    public String qualifications;

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected;
}
