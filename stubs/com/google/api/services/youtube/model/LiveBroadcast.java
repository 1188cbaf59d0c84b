// Stand-in for the YouTube Data API model class LiveBroadcast
// (com.google.api.services.youtube.model.LiveBroadcast). Fields carry the JSON names; toString gives the JSON.
package com.google.api.services.youtube.model;

import com.google.api.client.json.jackson2.JacksonFactory;

public class LiveBroadcast {
    private String kind;
    private String id;
    private LiveBroadcastSnippet snippet;
    private LiveBroadcastStatus status;
    private LiveBroadcastContentDetails contentDetails;

    public LiveBroadcast() {
    }

    public LiveBroadcast setKind(String kind) {
        this.kind = kind;
        return this;
    }

    public LiveBroadcast setSnippet(LiveBroadcastSnippet snippet) {
        this.snippet = snippet;
        return this;
    }

    public LiveBroadcast setStatus(LiveBroadcastStatus status) {
        this.status = status;
        return this;
    }

    public LiveBroadcast setContentDetails(LiveBroadcastContentDetails contentDetails) {
        this.contentDetails = contentDetails;
        return this;
    }

    public LiveBroadcastContentDetails getContentDetails() {
        return contentDetails;
    }

    /**
     * Always null in this stub, since nothing sets id; the real class holds the id from the API
     * response.
     */
    public String getId() {
        return id;
    }

    public LiveBroadcastSnippet getSnippet() {
        return snippet;
    }

    @Override
    public String toString() {
        return JacksonFactory.getDefaultInstance().toString(this);
    }
}
