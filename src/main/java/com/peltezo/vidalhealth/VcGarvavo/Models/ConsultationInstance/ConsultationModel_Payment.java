/*
 * Keeps payment amounts, offer code, transaction id and status as strings, all null until set.
 * @Keep keeps the class through code shrinking.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ConsultationModel_Payment implements Serializable {
	public String payment_amount = null;
	public String offer_code = null;
	public String payment_final_amount = null;
	public String payment_transc_id = null;
	public String payment_status = null;
}
