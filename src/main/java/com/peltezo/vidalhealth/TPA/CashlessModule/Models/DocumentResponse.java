/*
 * Wraps a status string and a list of DocumentList entries, read from the result and status JSON
 * keys.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentResponse {

    /**
     * Starts null, so getResult returns null rather than an empty list when nothing has set it.
     */
    @SerializedName("result")
    private ArrayList<DocumentList> result = null;
    @SerializedName("status")
    private String status;

    public ArrayList<DocumentList> getResult() {
        return result;
    }

    public void setResult(ArrayList<DocumentList> result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
