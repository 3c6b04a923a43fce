/*
 * Pairs a symptom name with its percentage, both kept as strings. The constructor takes the name
 * first, unlike the field order, so a call with swapped arguments stores each value in the other
 * field.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model;

public class PossibleConditionsModel {

    public String percentage;
    public String symptomName;


    public PossibleConditionsModel(String symptomName, String percentage) {
        this.symptomName = symptomName;
        this.percentage = percentage;

    }

    public String getPercentage() {

        return percentage;
    }

    public String getSymptomName() {

        return symptomName;
    }

    public void setPercentage(String percentage) {

        this.percentage = percentage;
    }

    public void setSymptomName(String symptomName) {

        this.symptomName = symptomName;
    }


}
