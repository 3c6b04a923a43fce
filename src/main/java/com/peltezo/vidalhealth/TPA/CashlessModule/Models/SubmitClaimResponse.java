/*
 * Wraps the status and the list of SubmitClaimList entries read from the result and status JSON
 * keys.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitClaimResponse {

    /**
     * Starts null, so a response with no result key leaves getResult returning null.
     */
    @SerializedName("result")
    private ArrayList<SubmitClaimList> result = null;
    @SerializedName("status")
    private String status;

    public ArrayList<SubmitClaimList> getResult() {
        return result;
    }

    public void setResult(ArrayList<SubmitClaimList> result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
