/*
 * Empty public class with no fields or methods of its own.
 */
package com.peltezo.vidalhealth.Diagnostics.googlemaps;

public class Segment {
}
