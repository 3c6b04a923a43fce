/*
 * Holds the clinic chosen for a consultation. clinic_permalink defaults to the string "none"
 * instead of null, while every other field starts null.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance;

import java.io.Serializable;

public class ConsultationModel_Clinic implements Serializable {
	public String clinic_name = null;
	public String clinic_color = null;
	public String clinic_permalink = "none";

	public String clinic_pic = null;
    public String clinic_filter_type = null;
	public String clinic_filter_value= null;

}
