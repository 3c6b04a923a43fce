/*
 * Declares a class with no fields or methods of its own.
 */
package com.peltezo.vidalhealth.Common.profile.Medical.model;

public class MedicalValues {
}
