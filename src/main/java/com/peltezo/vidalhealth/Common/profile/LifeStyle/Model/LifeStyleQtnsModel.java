/*
 * Wraps one question string, set in the constructor and replaceable through setQtn or the public
 * qtn field.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Model;

public class LifeStyleQtnsModel {

    public String qtn;


    public LifeStyleQtnsModel(String qtn) {

        this.qtn=qtn;
    }

    public String getQtn(){
        return qtn;
    }

    public void setQtn(String qtn){
        this.qtn = qtn;
    }
}
