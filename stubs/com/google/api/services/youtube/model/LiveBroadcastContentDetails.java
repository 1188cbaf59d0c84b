// Stand-in for the YouTube Data API model class LiveBroadcastContentDetails
// (com.google.api.services.youtube.model.LiveBroadcastContentDetails). Fields carry the JSON names.
package com.google.api.services.youtube.model;

public class LiveBroadcastContentDetails {
    private String boundStreamId;
    private MonitorStreamInfo monitorStream;
    private String projection;

    public LiveBroadcastContentDetails() {
    }

    public LiveBroadcastContentDetails setMonitorStream(MonitorStreamInfo monitorStream) {
        this.monitorStream = monitorStream;
        return this;
    }

    public LiveBroadcastContentDetails setProjection(String projection) {
        this.projection = projection;
        return this;
    }

    public LiveBroadcastContentDetails setBoundStreamId(String boundStreamId) {
        this.boundStreamId = boundStreamId;
        return this;
    }

    /**
     * This stub has no getters for monitorStream or projection, which the real model class
     * provides.
     */
    public String getBoundStreamId() {
        return boundStreamId;
    }
}
