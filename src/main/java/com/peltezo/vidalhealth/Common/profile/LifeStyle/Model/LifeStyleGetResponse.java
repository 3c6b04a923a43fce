/*
 * Gathers the lifestyle sections of one response: alcohol, depression, healthy eating, physical
 * activity, stress and tobacco usage, plus a SUCCESS flag and a status code. Each section is a
 * plain object reached through its getter and setter. Besides the no-argument constructor, six
 * single-argument constructors each fill exactly one section and leave the rest null, so one
 * section can be wrapped on its own.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Model;

public class LifeStyleGetResponse {

        private Alcohol alcohol;
        private Depression depression;
        private HealthyEating healthy_eating;
        private PhysicalActivityResponse physical_activity;
        /**
         * SUCCESS and status_code use wrapper types, so they are null until set; unboxing either
         * while null throws NullPointerException.
         */
        private Boolean SUCCESS;
        private Integer status_code;
        private Stress stress;
        private TobaccoUsage tobacco_usage;
        public int value1;
        public String value2;
        public boolean value3;
        public boolean value4;
        public int value11;
        public int value111;

        /**
         * Leaves every field at its default: objects and wrappers null, primitives zero or false.
         */
        public LifeStyleGetResponse() {
        }

        /**
         *
         * @return
         * The alcohol
         */
        public Alcohol getAlcohol() {
                return alcohol;
        }

        /**
         *
         * @param alcohol
         * The alcohol
         */
        public void setAlcohol(Alcohol alcohol) {
                this.alcohol = alcohol;
        }

        /**
         *
         * @return
         * The depression
         */
        public Depression getDepression() {
                return depression;
        }

        /**
         *
         * @param depression
         * The depression
         */
        public void setDepression(Depression depression) {
                this.depression = depression;
        }

        /**
         *
         * @return
         * The healthy_eating
         */
        public HealthyEating getHealthy_eating() {
                return healthy_eating;
        }

        /**
         *
         * @param healthy_eating
         * The healthy_eating
         */
        public void setHealthy_eating(HealthyEating healthy_eating) {
                this.healthy_eating = healthy_eating;
        }

        /**
         *
         * @return
         * The physical_activity
         */
        public PhysicalActivityResponse getPhysical_activity() {
                // Returns the same reference that was set, so changes made through it show in this
                // response.
                return physical_activity;
        }

        /**
         *
         * @param physical_activity
         * The physical_activity
         */
        public void setPhysical_activity(PhysicalActivityResponse physical_activity) {
                this.physical_activity = physical_activity;
        }

        /**
         *
         * @return
         * The SUCCESS
         */
        public Boolean getSUCCESS() {
                return SUCCESS;
        }

        /**
         *
         * @param SUCCESS
         * The SUCCESS
         */
        public void setSUCCESS(Boolean SUCCESS) {
                this.SUCCESS = SUCCESS;
        }

        /**
         *
         * @return
         * The status_code
         */
        public Integer getStatus_code() {
                return status_code;
        }

        /**
         *
         * @param status_code
         * The status_code
         */
        public void setStatus_code(Integer status_code) {
                this.status_code = status_code;
        }

        /**
         *
         * @return
         * The stress
         */
        public Stress getStress() {
                return stress;
        }

        /**
         *
         * @param stress
         * The stress
         */
        public void setStress(Stress stress) {
                this.stress = stress;
        }

        /**
         *
         * @return
         * The tobacco_usage
         */
        public TobaccoUsage getTobacco_usage() {
                return tobacco_usage;
        }

        /**
         *
         * @param tobacco_usage
         * The tobacco_usage
         */
        public void setTobacco_usage(TobaccoUsage tobacco_usage) {
                this.tobacco_usage = tobacco_usage;
        }

        /**
         * These overloads differ only by parameter type, so the compiler picks one from the
         * argument's static type. A bare null argument matches several of them and does not
         * compile without a cast.
         */
        public LifeStyleGetResponse(HealthyEating healthy_eating) {
                this.healthy_eating = healthy_eating;
        }

        /**
         * Only alcohol is set; SUCCESS and status_code stay null, as with the no-argument
         * constructor.
         */
        public LifeStyleGetResponse(Alcohol alcohol) {
                this.alcohol = alcohol;
        }

        public LifeStyleGetResponse(PhysicalActivityResponse physical_activity) {
                this.physical_activity = physical_activity;
        }

        public LifeStyleGetResponse(TobaccoUsage tobacco_usage) {
                this.tobacco_usage = tobacco_usage;
        }

        public LifeStyleGetResponse(Stress stress) {
                this.stress = stress;
        }

        public LifeStyleGetResponse(Depression depression) {
                this.depression = depression;
        }

}
