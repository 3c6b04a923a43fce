/*
 * Stores one tobacco-usage answer as plain properties: an answered flag, the answer text and a
 * risk level. Each getter and setter passes the reference through unchanged.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Model;

public class TobaccoUsage {


        /**
         * As a nullable Boolean, an unset flag reads as null rather than false.
         */
        private Boolean answered;
        private String tobacco_usage;
        private String tobacco_usage_risk_level;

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
         * The tobacco_usage
         */
        public String getTobaccoUsage() {
                // Returns the stored string directly; no default is supplied, so an unset value
                // comes back null.
                return tobacco_usage;
        }

        /**
         *
         * @param tobacco_usage
         * The tobacco_usage
         */
        public void setTobaccoUsage(String tobacco_usage) {
                this.tobacco_usage = tobacco_usage;
        }

        /**
         *
         * @return
         * The tobaccoUsageRiskLevel
         */
        public String getTobaccoUsageRiskLevel() {
                return tobacco_usage_risk_level;
        }

        /**
         *
         * @param tobacco_usage_risk_level
         * The tobacco_usage_risk_level
         */
        public void setTobaccoUsageRiskLevel(String tobacco_usage_risk_level) {
                this.tobacco_usage_risk_level = tobacco_usage_risk_level;
        }

}
