// Stand-in for the YouTube Data API model class LiveStream (com.google.api.services.youtube.model.LiveStream).
// Fields carry the JSON names.
package com.google.api.services.youtube.model;

public class LiveStream {
    private String kind;
    private String id;
    private LiveStreamSnippet snippet;
    private CdnSettings cdn;
    private LiveStreamStatus status;

    public LiveStream() {
    }

    public LiveStream setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public LiveStream setSnippet(LiveStreamSnippet snippet) {
        this.snippet = snippet;
        return this;
    }

    public LiveStream setCdn(CdnSettings cdn) {
        this.cdn = cdn;
        return this;
    }

    public CdnSettings getCdn() {
        return cdn;
    }

    /**
     * Always null in this stub, since nothing sets id; the real class holds the API's id.
     */
    public String getId() {
        return id;
    }

    public LiveStreamStatus getStatus() {
        return status;
    }
}
