/*
 * Pairs a status string with a list of RDischargeResult entries.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule.Models;

import java.util.List;

public class RDischargeResponse {
    private String status;
    /**
     * Declared as a List that starts null, so getResult may return null.
     */
    private List<RDischargeResult> result = null;

    public List<RDischargeResult> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(List<RDischargeResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
