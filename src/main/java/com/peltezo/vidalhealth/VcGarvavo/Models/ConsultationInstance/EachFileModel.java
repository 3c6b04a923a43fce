/*
 * Describes one file picked for a consultation upload and is stored as a value in the parent's
 * upload map. file_size is a primitive long that defaults to 0, while file_size_approx is a
 * separate string. description defaults to "dummy", not null.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EachFileModel implements Serializable {
	public Boolean isImage = false;
	public Boolean is_uploaded = false;
    public String fileName = null;
    public String filepath = null;
    public String file_size_approx = null;
    public long file_size;
    public String filepath_final = null;
    public String description = "dummy";

}
