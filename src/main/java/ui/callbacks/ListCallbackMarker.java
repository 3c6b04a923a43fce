/*
 * Empty marker interface: it declares no methods, so implementing it requires nothing.
 */
package ui.callbacks;

public interface ListCallbackMarker {
}
