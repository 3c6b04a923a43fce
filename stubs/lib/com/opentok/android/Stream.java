// Stand-in for the OpenTok Android SDK's Stream (com.opentok.android), not served by the registry.
package com.opentok.android;

public class Stream {
    private final String streamId;
    private final Connection connection;

    public Stream(String streamId, Connection connection) {
        this.streamId = streamId;
        this.connection = connection;
    }

    public String getStreamId() {
        return streamId;
    }

    public Connection getConnection() {
        return connection;
    }
}
