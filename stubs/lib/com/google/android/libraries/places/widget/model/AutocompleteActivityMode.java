/*
 * Stand-in for Google Places SDK's AutocompleteActivityMode (not served by the registry).
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
