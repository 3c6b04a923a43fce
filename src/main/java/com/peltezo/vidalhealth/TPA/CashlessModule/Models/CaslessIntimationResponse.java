/*
 * Pairs a status string with the list of CashlessIntimation records read from the JSON key result.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CaslessIntimationResponse {
    public String status;
    /**
     * Starts empty rather than null, so iterating a fresh instance finds no items instead of
     * throwing.
     */
    @SerializedName("result")
    public List<CashlessIntimation> result = new ArrayList<CashlessIntimation>();

    public List<CashlessIntimation> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(List<CashlessIntimation> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
