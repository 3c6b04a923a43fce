/*
 * Holds two fixed arrays of integer resource attribute identifiers as public static constants.
 */
package net.zallario;

public final class LayoutAttrs {
    public static final int[] spinnerAttrs = new int[]{2130968789, 2130968790, 2130968791, 2130968792};
    public static final int[] pickerAttrs = new int[]{2130968746, 2130969518, 2130969609, 2130969666, 2130969667, 2130969748};
}
