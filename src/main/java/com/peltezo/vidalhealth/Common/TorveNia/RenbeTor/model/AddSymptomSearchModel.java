package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model;

/**
 * One symptom in the symptom search list.
 */
public class AddSymptomSearchModel {

    public String symptomName;

    public AddSymptomSearchModel(String symptomName) {
        this.symptomName = symptomName;
    }

    public String getSymptomName() {
        return symptomName;
    }
}
