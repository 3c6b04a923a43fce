package app.profile.details;

/**
 * Receives the server's raw reply of an upload (null when the request failed).
 */
public interface ResultCallback {

    void onResult(String response);
}
