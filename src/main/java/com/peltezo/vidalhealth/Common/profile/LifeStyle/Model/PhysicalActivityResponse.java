/*
 * Stores one physical-activity answer as three plain properties: whether it was answered, the
 * answer text and its risk level. Each getter and setter passes its value through unchanged.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Model;

public class PhysicalActivityResponse {

        /**
         * As a Boolean wrapper, null means never set and differs from false; unboxing it while
         * null throws NullPointerException.
         */
        private Boolean answered;
        private String physical_activity;
        private String physical_activity_risk_level;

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
         * The physical_activity
         */
        public String getPhysicalActivity() {
                return physical_activity;
        }

        /**
         *
         * @param physical_activity
         * The physical_activity
         */
        public void setPhysicalActivity(String physical_activity) {
                this.physical_activity = physical_activity;
        }

        /**
         *
         * @return
         * The physicalActivityRiskLevel
         */
        public String getPhysicalActivityRiskLevel() {
                return physical_activity_risk_level;
        }

        /**
         *
         * @param physical_activity_risk_level
         * The physical_activity_risk_level
         */
        public void setPhysicalActivityRiskLevel(String physical_activity_risk_level) {
                // Any string, including null, is stored as given; nothing checks it against a set
                // of levels.
                this.physical_activity_risk_level = physical_activity_risk_level;
        }

}
