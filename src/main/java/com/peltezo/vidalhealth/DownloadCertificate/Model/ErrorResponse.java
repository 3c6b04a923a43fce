package com.peltezo.vidalhealth.DownloadCertificate.Model;

/**
 * The error body of a failed call, {"error": "..."}, as Gson reads it.
 */
public class ErrorResponse {
    public String error;

    public String getError() {
        return error;
    }
}
