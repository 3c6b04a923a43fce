// Stand-in for the OpenTok Android SDK's Session (com.opentok.android), which the registry does
// not serve. It connects to nobody: connect() reports "connected" to the app's own listeners,
// no stream ever arrives, and disconnect() reports "disconnected". Only the members the app calls.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);
        void onDisconnected(Session session);
        void onStreamReceived(Session session, Stream stream);
        void onStreamDropped(Session session, Stream stream);
        void onError(Session session, OpentokError opentokError);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);
        void onConnectionDestroyed(Session session, Connection connection);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    /** The states this stand-in passes through. */
    public enum State { DISCONNECTED, CONNECTING, CONNECTED }

    private final Context context;
    /**
     * The API key is kept but never read, whereas the OpenTok SDK uses it to reach its service.
     */
    private final String apiKey;
    private final String sessionId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SessionListener sessionListener;
    /**
     * This stub never calls the connection listener, so no other client ever seems to join or
     * leave.
     */
    private ConnectionListener connectionListener;
    private State state = State.DISCONNECTED;
    private Connection connection;

    protected Session(Context context, String apiKey, String sessionId) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    public String getSessionId() {
        return sessionId;
    }

    public State getState() {
        return state;
    }

    public Connection getConnection() {
        return connection;
    }

    /** Reports onConnected, or onError when the session id or token is empty. */
    public void connect(final String token) {
        if (state != State.DISCONNECTED) {
            return;
        }
        state = State.CONNECTING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.CONNECTING) {
                    return;
                }
                if (sessionId == null || sessionId.isEmpty() || token == null || token.isEmpty()) {
                    state = State.DISCONNECTED;
                    if (sessionListener != null) {
                        sessionListener.onError(Session.this, new OpentokError(
                                OpentokError.ErrorCode.InvalidSessionId, "Invalid session id or token"));
                    }
                    return;
                }
                state = State.CONNECTED;
                // The connection id is made locally from the session id and the token's hash, not
                // issued by a server.
                connection = new Connection(sessionId + ":" + token.hashCode());
                if (sessionListener != null) {
                    sessionListener.onConnected(Session.this);
                }
            }
        });
    }

    /** Reports onDisconnected when the session was connected. */
    public void disconnect() {
        final boolean wasConnected = state == State.CONNECTED;
        state = State.DISCONNECTED;
        connection = null;
        if (wasConnected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (sessionListener != null) {
                        sessionListener.onDisconnected(Session.this);
                    }
                }
            });
        }
    }

    public void publish(Publisher publisher) {
        if (state != State.CONNECTED) {
            throw new IllegalStateException("Session is not connected");
        }
        publisher.session = this;
    }

    public void unpublish(Publisher publisher) {
        publisher.session = null;
    }

    /**
     * subscribe only checks the state here, while the OpenTok SDK starts receiving the
     * subscriber's stream.
     */
    public void subscribe(Subscriber subscriber) {
        if (state != State.CONNECTED) {
            throw new IllegalStateException("Session is not connected");
        }
    }

    public void unsubscribe(Subscriber subscriber) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
