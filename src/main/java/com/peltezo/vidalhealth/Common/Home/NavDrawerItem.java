/*
 * Holds one title; the constructor's second argument is not stored.
 */
package com.peltezo.vidalhealth.Common.Home;

public class NavDrawerItem {
    public String title;


    public NavDrawerItem(String title, String title1) {
        this.title = title;
    }

}
