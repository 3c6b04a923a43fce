/*
 * Holds no fields; it has only a no-argument constructor, which builds two empty ArrayLists.
 */
package com.peltezo.vidalhealth.Diagnostics.googlemaps;

import java.util.ArrayList;

public class Route {

    public Route() {
        new ArrayList<>();
        new ArrayList<>();
    }
}
