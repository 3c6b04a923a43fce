/*
 * Pairs a question with its chosen answer, both as strings. The constructor takes the question
 * first and the answer second, the reverse of the field order.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model;

public class SelectedSymptomModel {


    public String ans;
    public String qtn;

    public SelectedSymptomModel(String qtn, String ans) {

        this.ans = ans;
        this.qtn = qtn;
    }

    public String getAns() {
        return ans;
    }

    public String getQtn() {
        return qtn;
    }


    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setQtn(String qtn) {
        this.qtn = qtn;
    }

}
