// Stand-in for the YouTube Data API model class LiveBroadcastContentDetails (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class h {
    private String boundStreamId;
    private ai monitorStream;
    private String projection;

    public h() {
    }

    /** setMonitorStream. */
    public h a(ai monitorStream) {
        this.monitorStream = monitorStream;
        return this;
    }

    /** setProjection. */
    public h b(String projection) {
        this.projection = projection;
        return this;
    }

    /** setBoundStreamId. */
    public h a(String boundStreamId) {
        this.boundStreamId = boundStreamId;
        return this;
    }

    /** getBoundStreamId. */
    public String a() {
        return boundStreamId;
    }
}
