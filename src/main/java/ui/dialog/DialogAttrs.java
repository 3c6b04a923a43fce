/*
 * Holds one fixed array with a single integer attribute identifier.
 */
package ui.dialog;

public final class DialogAttrs {
    public static final int[] attrs = new int[]{2130969108};
}
