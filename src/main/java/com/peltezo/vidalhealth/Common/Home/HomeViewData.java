/*
 * Declares an empty public class with no fields or methods.
 */
package com.peltezo.vidalhealth.Common.Home;

public class HomeViewData {
}
