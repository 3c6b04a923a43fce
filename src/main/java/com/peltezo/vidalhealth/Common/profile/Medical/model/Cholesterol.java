/*
 * Holds one cholesterol entry: an answered flag and the total cholesterol reading and its risk
 * level as strings, with getters and setters.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

public class Cholesterol {
    public boolean answered;
    public String  risk_level, total_cholesterol;

    public Cholesterol(){
        super();
    }
    /**
     * Returns the primitive flag boxed, so the result is never null and is false until set.
     */
    public Boolean getAnswered(){
        return answered;
    }

    public String getRisk_level(){
        return risk_level;
    }

    public String getTotal_cholesterol(){
        return total_cholesterol;
    }

    public void setAnswered(boolean answered){
        this.answered = answered;
    }

    public void setRisk_level(String risk_level){
        this.risk_level = risk_level;
    }

    public void setTotal_cholesterol(String total_cholesterol){
        this.total_cholesterol = total_cholesterol;
    }
}
