/*
 * Flattens one medical question and its readings into a single object: the question texts headQtn
 * and childQtn, the bp, bs and total_cholesterol values, a risk level and stage, and an answered
 * flag. Every value comes in through the constructor and can be changed afterwards with setters.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

public class MedicalGetModel {
    public String bp, bs, risk_level, headQtn, risk_stage, total_cholesterol, childQtn;
    public boolean answered;

    /**
     * Argument order differs from the field list: bs comes first and bp sixth, and the tc argument
     * is stored as total_cholesterol, so callers must pass values in this order, not the field
     * order.
     */
    public MedicalGetModel(String bs, String risk_level, boolean answered,
                           String headQtn, String childQtn,  String bp, String tc, String risk_stage){
        super();
        this.bp = bp;
        this.bs = bs;
        this.risk_level = risk_level;
        this.answered = answered;

        this.headQtn = headQtn;
        this.childQtn = childQtn;
        this.total_cholesterol = tc;
        this.risk_stage = risk_stage;
    }

    public String getBp(){
        return bp;
    }

    public String getBs(){
        return bs;
    }

    public String getChildQtn(){
        return childQtn;
    }

    public String getHeadQtn(){
        return headQtn;
    }

    public String getRisk_level(){
        return risk_level;
    }

    public String getRisk_stage(){
        return risk_stage;
    }

    public String getTotal_cholesterol(){
        return total_cholesterol;
    }

    /**
     * Unlike the single-measure classes, answered is read here through isAnswered as a primitive
     * boolean.
     */
    public boolean isAnswered(){
        return answered;
    }

    public void setAnswered(boolean answered){
        this.answered = answered;
    }

    public void setBp(String bp){
        this.bp = bp;
    }

    public void setBs(String bs){
        this.bs = bs;
    }

    public void setChildQtn(String childQtn){
        this.childQtn = childQtn;
    }

    public void setHeadQtn(String headQtn){
        this.headQtn = headQtn;
    }

    public void setRisk_level(String risk_level){
        this.risk_level = risk_level;
    }

    public void setRisk_stage(String risk_stage){
        this.risk_stage = risk_stage;
    }

    public void setTotal_cholesterol(String total_cholesterol){
        this.total_cholesterol = total_cholesterol;
    }
}
