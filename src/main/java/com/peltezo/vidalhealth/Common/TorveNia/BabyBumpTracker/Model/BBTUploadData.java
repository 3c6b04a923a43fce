package com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a baby bump photo upload. Every value is kept as a string.
 */
public class BBTUploadData {

    @SerializedName("status_code")
    private String statusCode;
    private String SUCCESS;
    @SerializedName("status_message")
    private String statusMessage;

    public String getStatusCode() {
        return statusCode;
    }

    public String getSUCCESS() {
        return SUCCESS;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
