// Stand-in for the YouTube Data API model class MonitorStreamInfo
// (com.google.api.services.youtube.model.MonitorStreamInfo). Fields carry the JSON names.
package com.google.api.services.youtube.model;

public class MonitorStreamInfo {
    private Boolean enableMonitorStream;

    public MonitorStreamInfo() {
    }

    public MonitorStreamInfo setEnableMonitorStream(Boolean enableMonitorStream) {
        this.enableMonitorStream = enableMonitorStream;
        return this;
    }
}
