/*
 * Wraps a status string and a list of CashlessHistoryResult records; the list starts empty, so a
 * new instance returns a non-null list until setResult replaces it.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CashlessHistoryResponse {

    private String status;

    /**
     * The annotation pins the Gson JSON key to "result", so renaming the field would not change
     * the key it reads.
     */
    @SerializedName("result")
    private List<CashlessHistoryResult> result = new ArrayList<>();

    public List<CashlessHistoryResult> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(List<CashlessHistoryResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
