/*
 * Holds two specialist strings, null until set. Unlike its sibling models, it does not implement
 * Serializable.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance;

public class ConsultationModel_Specialist{
	public String specialist_slug = null;
	public String specialist_type = null;
}
