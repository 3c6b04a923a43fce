package com.peltezo.vidalhealth.Common.profile.LifeStyle.Model;

/**
 * Healthy-eating section of LifeStyleGetResponse. All values are strings and none are checked.
 */
public class HealthyEating {

    /**
     * Null until set. Unboxing it into a boolean throws NullPointerException.
     */
    private Boolean answered;
    private String eating_fruit;
    private String eating_veg;
    private String eating_risk_level;
    private String healthy_eating;

    /**
     *
     * @return
     * The answered
     */
    public Boolean getAnswered() {
        return answered;
    }

    /**
     *
     * @param answered
     * The answered
     */
    public void setAnswered(Boolean answered) {
        this.answered = answered;
    }

    /**
     *
     * @return
     * The eating_fruit
     */
    public String getEating_fruit() {
        return eating_fruit;
    }

    /**
     *
     * @param eating_fruit
     * The eating_fruit
     */
    public void setEating_fruit(String eating_fruit) {
        this.eating_fruit = eating_fruit;
    }

    /**
     *
     * @return
     * The eating_veg
     */
    public String getEating_veg() {
        return eating_veg;
    }

    /**
     *
     * @param eating_veg
     * The eating_veg
     */
    public void setEating_veg(String eating_veg) {
        this.eating_veg = eating_veg;
    }

    /**
     *
     * @return
     * The eatingRiskLevel
     */
    public String getEatingRiskLevel() {
        return eating_risk_level;
    }

    /**
     *
     * @param eating_risk_level
     * The eating_risk_level
     */
    public void setEatingRiskLevel(String eating_risk_level) {
        this.eating_risk_level = eating_risk_level;
    }

    /**
     *
     * @return
     * The healthy_eating
     */
    public String getHealthyEating() {
        return healthy_eating;
    }

    /**
     *
     * @param healthy_eating
     * The healthy_eating
     */
    public void setHealthyEating(String healthy_eating) {
        this.healthy_eating = healthy_eating;
    }

}
