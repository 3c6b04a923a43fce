/*
 * Declares an empty class with no fields or methods.
 */
package com.peltezo.vidalhealth.Common.profile.LifeStyle.Model;

public class LifestyleValues{
}
