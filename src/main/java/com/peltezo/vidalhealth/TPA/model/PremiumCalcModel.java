package com.peltezo.vidalhealth.TPA.model;

/**
 * One row of the premium calculator's result: a title such as "EMI 1" and its amount.
 */
public class PremiumCalcModel {
    public String title;
    public String value;

    public PremiumCalcModel(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
