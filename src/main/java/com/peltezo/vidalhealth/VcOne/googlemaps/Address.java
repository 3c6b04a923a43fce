/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.peltezo.vidalhealth.VcOne.googlemaps;

public class Address {
}
