/*
 * Holds one symptom string in a single public field.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model;

public class FlexBoxModel {
    public String symptom;
}
