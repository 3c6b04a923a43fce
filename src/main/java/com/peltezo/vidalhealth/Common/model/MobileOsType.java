/*
 * Wraps a banner's Android target in one field with a getter and setter.
 */
package com.peltezo.vidalhealth.Common.model;

public class MobileOsType {


    public Android android;

    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }
}
