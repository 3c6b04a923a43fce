/*
 * Declares no methods; ShortfallAdapter only stores the instance its creator passes in.
 */
package app.reimburse.ui;

public interface ShortfallCallback {
}
