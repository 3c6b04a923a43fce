/*
 * Holds one question string, set in the constructor and exposed through a getter and setter.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model;

public class ParentQuestionModel {
    public String qtn;

    public ParentQuestionModel(String qtn) {
        this.qtn = qtn;
    }

    public String getQtn() {
        return qtn;

    }

    public void setQtn(String qtn) {
        this.qtn = qtn;
    }

}
