/*
 * Holds one alcohol answer set as plain properties: the answer text, an answered flag, a risk
 * level, a score and a gender. Each property has its own getter and setter, with no checks or
 * conversion.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Model;

public class Alcohol {

        /**
         * alcohol_score is public as well as exposed through its getter and setter, so it can be
         * changed without the setter.
         */
        public String alcohol_score;

        /**
         * The Boolean wrapper lets null (never set) differ from false; unboxing a null into
         * boolean throws NullPointerException.
         */
        private Boolean answered;
        private String alcohol;
        private String alcohol_risk_level;
        private String gender;

        /**
         *
         * @return
         * The alcohol
         */
        public String getAlcohol() {
                return alcohol;
        }

        /**
         *
         * @param alcohol
         * The alcohol
         */
        public void setAlcohol(String alcohol) {
                this.alcohol = alcohol;
        }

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
         * The alcoholRiskLevel
         */
        public String getAlcohol_risk_level() {
                return alcohol_risk_level;
        }

        /**
         *
         * @param alcohol_risk_level
         * The alcohol_risk_level
         */
        public void setAlcohol_risk_level(String alcohol_risk_level) {
                // The value is stored as given; nothing limits which values a risk level may take.
                this.alcohol_risk_level = alcohol_risk_level;
        }

        /**
         *
         * @param alcohol_score
         * The alcohol_score
         */
        public void setAlcohol_score(String alcohol_score) {
                this.alcohol_score = alcohol_score;
        }

        /**
         *
         * @return
         * The alcoholScore
         */
        public String getAlcohol_score() {
                return alcohol_score;
        }

        /**
         *
         * @return
         * The gender
         */
        public String getGender() {
                return gender;
        }

        /**
         *
         * @param gender
         * The gender
         */
        public void setGender(String gender) {
                this.gender = gender;
        }

}
