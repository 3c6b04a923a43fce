/*
 * Empty marker interface: it declares no methods, so implementing it requires nothing.
 */
package app.reimburse.ui;

public interface ReimburseCallbackMarker {
}
