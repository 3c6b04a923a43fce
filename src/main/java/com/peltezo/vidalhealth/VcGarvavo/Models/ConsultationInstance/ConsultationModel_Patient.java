/*
 * Holds the patient's details for a consultation. is_newprofile starts false, but default_profile
 * and has_consultedbefore start null, so checking them needs a null test. Height, weight, birth
 * date and gender are kept as strings.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance;

import java.io.Serializable;

public class ConsultationModel_Patient implements Serializable {
	public Boolean is_newprofile = false;
	public String name = null;
    public String slug = null;
	public Boolean default_profile = null;
    public Boolean has_consultedbefore = null;

	public String height = null;
    public String weight = null;
	public String dob = null;
	public String gender = null;

}
