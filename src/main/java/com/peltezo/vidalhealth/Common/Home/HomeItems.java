/*
 * Holds one home entry: an icon resource id, label and selection flag.
 */
package com.peltezo.vidalhealth.Common.Home;

public class HomeItems {
    public int iconResId;
    public String label;
    public boolean selected;

}
