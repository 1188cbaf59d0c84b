// Stand-in for the YouTube Data API model class MonitorStreamInfo (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class ai {
    private Boolean enableMonitorStream;

    public ai() {
    }

    /** setEnableMonitorStream. */
    public ai a(Boolean enableMonitorStream) {
        this.enableMonitorStream = enableMonitorStream;
        return this;
    }
}
