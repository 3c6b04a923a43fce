/*
 * Holds one blood sugar entry: an answered flag, the blood sugar value and a risk level, as public
 * fields with getters and setters.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

public class BloodSugar {
    public boolean answered;
    public String blood_sugar_value, risk_level;

    public BloodSugar() {
        super();
    }

    public Boolean getAnswered() {
        return answered;
    }

    /**
     * getBs and setBs read and write blood_sugar_value under the shorter name bs.
     */
    public String getBs() {
        return blood_sugar_value;
    }

    public String getRisk_level() {
        return risk_level;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setBs(String blood_sugar_value) {
        this.blood_sugar_value = blood_sugar_value;
    }

    public void setRisk_level(String risk_level) {
        this.risk_level = risk_level;
    }
}
