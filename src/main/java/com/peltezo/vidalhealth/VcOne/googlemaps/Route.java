package com.peltezo.vidalhealth.VcOne.googlemaps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which represents route between two locations: source to destination on the map
 *
 */
public class Route {
    /**
     * List that defines the route between two points
     */
    public final List<LatLng> points = new ArrayList<>();

    /**
     * Final like points, so segments are added in place. duration keeps "NOT_DEFINED" until set,
     * and AlarmManagerBroadcastReceiver checks for that exact string before parsing it as seconds.
     */
    public final List<Segment> steps = new ArrayList<>();;

    /**
     * Route summary
     */
    public String summary;

    /**
     * Total duration to travel the route in seconds
     */
    public String duration = "NOT_DEFINED";


}
