/*
 * Stand-in for Google Places SDK's PlacesClient (not served by the registry): a handle with no
 * service behind it.
 */
package com.google.android.libraries.places.api.net;

public class PlacesClient {
}
