/*
 * Declares an empty interface for claim actions; it has no methods.
 */
package app.cashless.listeners;

public interface ClaimActionCallback {
}
