// Stand-in for the OpenTok Android SDK's Connection (com.opentok.android), not served by the registry.
package com.opentok.android;

public class Connection {
    private final String connectionId;

    public Connection(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionId() {
        return connectionId;
    }
}
