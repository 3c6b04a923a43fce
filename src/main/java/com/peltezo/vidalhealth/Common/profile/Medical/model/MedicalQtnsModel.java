/*
 * Pairs a head question text with a child question text, both set by the constructor and
 * changeable later through the setters or the public fields.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

public class MedicalQtnsModel {
    public String headQtn, childQtn;

    public MedicalQtnsModel(String headQtn, String childQtn){
        super();
        this.headQtn = headQtn;
        this.childQtn = childQtn;
    }

    public String getChildQtn(){
        return childQtn;
    }

    public String getHeadQtn(){
        return headQtn;
    }

    public void setChildQtn(String childQtn){
        this.childQtn = childQtn;
    }

    public void setHeadQtn(String headQtn){
        this.headQtn = headQtn;
    }
}
