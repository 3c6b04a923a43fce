/*
 * Gson target holding a status string and a list of IpdDocList entries under the JSON keys status
 * and result.
 */
package com.peltezo.vidalhealth.TPA.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IpdDocumentResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("result")
    private ArrayList<IpdDocList> result;

    public ArrayList<IpdDocList> getResult() {
        return result;
    }

    public void setResult(ArrayList<IpdDocList> result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
