/*
 * Serializable record of one clinic's fields, with fees, counts and picture kept as strings and
 * visibility flags as booleans.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models;

import java.io.Serializable;

/**
 * Serializable allows the whole record to be written through Java serialization, for example into
 * an Intent or Bundle.
 */
public class ClinicModel implements Serializable {
    public String specialist_count;
    public String clinic_pic;
    public String clinic_text_consultation_fee;
    public String clinic_phone_consultation_fee;
    public String active_color;
    public int parent;
    public boolean is_active;
    public String clinic_permalink;
    public String clinic_name;
    public boolean is_on_website;
    public String clinic_video_consultation_fee;
    public boolean is_on_app;
}
