package com.peltezo.vidalhealth.VcOne.googlemaps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Directions for some segment of the route
 * 
 */
public class Segment {
    /**
     * a location (latitude/longitude)
     */
    public LatLng location;
    
    /**
     * An instruction to be shown to the driver (to turn left, right, etc.)
     */
    public String instruction;
    
    /**
     * Traffic and distance details
     */
    public double distanceMeters;
    
    /**
     * Whole seconds as an int, whereas Route keeps its total duration as a String.
     */
    public int durationSeconds;

}
