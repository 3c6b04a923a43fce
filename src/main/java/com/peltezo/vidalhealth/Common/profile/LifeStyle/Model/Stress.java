/*
 * There are no setters and only the default constructor, so the private fields are filled only by
 * reflection, such as by a JSON mapper; until then every getter returns null.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Model;

/**
 * Stress section of LifeStyleGetResponse: whether it was answered and the five
 * answers, kept as strings.
 */
public class Stress {
        /**
         * This is a boxed Boolean, so it may be null; unboxing it in a condition without a check
         * throws.
         */
        private Boolean answered;
        private String question1;
        private String question2;
        private String question3;
        private String question4;
        private String question5;

        public Boolean getAnswered() {
                return answered;
        }

        public String getQuestion1() {
                return question1;
        }

        public String getQuestion2() {
                return question2;
        }

        public String getQuestion3() {
                return question3;
        }

        public String getQuestion4() {
                return question4;
        }

        public String getQuestion5() {
                return question5;
        }
}
