/*
 * Pairs a text status with a list of RIntimateResult; the list starts as null, so callers must
 * check it before iterating.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

import java.util.List;

public class RIntimateResponse {
    private List<RIntimateResult> result = null;
    private String status;

    public List<RIntimateResult> getResult() {
        return this.result;
    }

    public String getStatus() {
        return this.status;
    }

    public void setResult(List<RIntimateResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
