/*
 * Carries a success flag and a list of RHistoryRateResult; the list lives in given_ratings but is
 * read and written through getResult and setResult, and starts null.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule.Model;

import java.util.List;

public class RHistoryRateResponse {
    private List<RHistoryRateResult> given_ratings = null;
    private Boolean SUCCESS;

    public List<RHistoryRateResult> getResult() {
        return this.given_ratings;
    }

    public Boolean getSUCCESS() {
        return this.SUCCESS;
    }

    public void setResult(List<RHistoryRateResult> given_ratings) {
        this.given_ratings = given_ratings;
    }

    public void setSUCCESS(Boolean success) {
        this.SUCCESS = success;
    }
}
