/*
 * Receives a result as either a text message or an integer code.
 */
package app.callback;

public interface ResultCallback {

    void onMessage(String message);

    void onCode(int code);
}
