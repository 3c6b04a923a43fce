/*
 * Gson binds the JSON keys message and SUCCESS to these public fields; an absent SUCCESS stays
 * false.
 */
package com.peltezo.vidalhealth.Common.LoginRegister.Model;

import com.google.gson.annotations.SerializedName;

public class UpdatePhoneResponse {
    @SerializedName("message")
    public String message;

    @SerializedName("SUCCESS")
    public boolean SUCCESS;

}
