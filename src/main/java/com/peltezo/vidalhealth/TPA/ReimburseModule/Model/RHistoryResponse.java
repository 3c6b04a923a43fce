/*
 * Pairs a text status with a list of RHistoryResult; the list starts as null, so callers must
 * check it before iterating.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

import java.util.List;

public class RHistoryResponse {
    private List<RHistoryResult> result = null;
    private String status;

    public List<RHistoryResult> getResult() {
        return this.result;
    }

    public String getStatus() {
        return this.status;
    }

    public void setResult(List<RHistoryResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
