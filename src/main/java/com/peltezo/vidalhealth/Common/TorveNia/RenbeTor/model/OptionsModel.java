/*
 * The constructor stores the four strings in order and each getter returns its field unchanged;
 * the fields are public, so callers may also read or overwrite them directly, and none is checked
 * for null.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model;

/**
 * The four answer options of one symptom question.
 */
public class OptionsModel {

    public String option1;
    public String option2;
    public String option3;
    public String option4;

    public OptionsModel(String option1, String option2, String option3, String option4) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }
}
