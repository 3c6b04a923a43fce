/*
 * Holds one specialist returned by the API: profile text, photo, branch names, slot length and
 * patients per slot. It also has a list of Slot entries and a local expand_slots flag that starts
 * false.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.ApiModel;

import com.google.gson.annotations.SerializedName;
import com.peltezo.vidalhealth.Common.Slot;

import java.util.ArrayList;

public class SpecialistApiModel {
        public String branch_names;
        public String confirmation_message;
        public String patients_per_slot;
        public String slot_duration;
        /**
         * Has no initializer, so it stays null when the response has no slots key.
         */
        @SerializedName("slots")
        public ArrayList<Slot> slots;
        public boolean expand_slots = false;
        public String specialist_slug;
        public String specialist_api_arr;
        public String specialist_name;
        public String specialist_type;
        public String languages;
        public String areas_of_specialization;
        public String specialist_description;
        public String specialist_qualifications;
        public String specialist_photo;
        public String qualifications;
}
