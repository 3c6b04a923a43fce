/*
 * Gson target for a response holding a status string and a list of HospitalResult entries.
 */
package com.peltezo.vidalhealth.TPA.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HospitalList {

    @SerializedName("result")
    private List<HospitalResult> result = null;
    private String status;

    public List<HospitalResult> getResult() {
        return result;
    }

    public void setResult(List<HospitalResult> result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
