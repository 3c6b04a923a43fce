/*
 * Holds one blood pressure entry: an answered flag plus bp and risk_level strings, as public
 * fields with getters and setters.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

public class BloodPressure {
    public boolean answered;
    public String  bp;
    public String  risk_level;

    public BloodPressure(){
        super();
    }
    /**
     * Boxes the primitive flag, so this never returns null; it is false until set.
     */
    public Boolean getAnswered(){
        return answered;
    }

    public String getBp(){
        return bp;
    }

    public String getRisk_level(){
        return risk_level;
    }

    public void setAnswered(boolean answered){
        this.answered = answered;
    }

    public void setBp(String bp){
        this.bp = bp;
    }

    public void setRisk_level(String risk_level){
        this.risk_level = risk_level;
    }
}
