/*
 * Gathers everything needed to create one consultation in a single Serializable object: where it
 * was started from, filter values, status, the patient, clinic, specialist, payment, extra notes
 * and the files to upload. The nested objects are created up front, so callers can set fields such
 * as patient.name without a null check. The plain string fields start null. The @Keep annotation
 * stops code shrinking from removing or renaming the class.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance;

import androidx.annotation.Keep;

import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class ConsultationModelCreateConsultation implements Serializable {

    public String current_activity = null;
	public String consultation_from = null;
    public String consultation_filter_value = null;

	public String consultation_slug = null;
	public String consultation_status  = null;
	public String consultation_starttime = null;

    public String specialist_type = null;
    public String specialist_type_permalink = null;
    public String mFilterString = null;
    public String mValuePassed  = null;

	public String consultation_type = null;
    /**
     * A boxed Boolean that starts false rather than null, so unboxing it is safe until someone
     * assigns null.
     */
    public Boolean consultation_talknow = false;
    public ConsultationModel_Consultation_extras consultation_extras = new ConsultationModel_Consultation_extras();

	public ConsultationModel_Patient patient = new ConsultationModel_Patient();
	public ConsultationModel_Clinic clinic = new ConsultationModel_Clinic();
    public SpecialistModel specialist = new SpecialistModel();

    public ConsultationModel_Payment payment = new ConsultationModel_Payment();

    /**
     * Starts empty. Each key holds at most one EachFileModel, so putting a second file under the
     * same key replaces the first.
     */
    public HashMap<String,EachFileModel> upload = new HashMap<>();
}
