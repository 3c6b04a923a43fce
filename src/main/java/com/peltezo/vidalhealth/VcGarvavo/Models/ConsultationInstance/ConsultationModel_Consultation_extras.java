/*
 * Holds three strings the patient adds to a consultation, all null until set. The class is
 * Serializable, so it goes along with its parent model.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance;

import java.io.Serializable;

public class ConsultationModel_Consultation_extras implements Serializable {
	public String patient_question = null;
	public String patient_healthinfo = null;
	public String patient_uploads = null;
}
