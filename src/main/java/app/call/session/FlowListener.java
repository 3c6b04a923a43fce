/*
 * Declares an empty interface, with no methods for implementers to supply.
 */
package app.call.session;

public interface FlowListener {
}
