package app.call.session;

import app.call.net.ApiClient;

/**
 * The session side of the network client (logout, session expiry): the same as ApiClient, under
 * the name its session callers use.
 */
public class SessionHelper extends ApiClient {
}
