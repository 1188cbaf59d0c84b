// Stand-in for the YouTube Data API model class LiveBroadcastSnippet
// (com.google.api.services.youtube.model.LiveBroadcastSnippet). Fields carry the JSON names.
package com.google.api.services.youtube.model;

import com.google.api.client.util.DateTime;

public class LiveBroadcastSnippet {
    private String title;
    private String description;
    private DateTime scheduledStartTime;
    private String liveChatId;

    public LiveBroadcastSnippet() {
    }

    public LiveBroadcastSnippet setTitle(String title) {
        this.title = title;
        return this;
    }

    public LiveBroadcastSnippet setDescription(String description) {
        this.description = description;
        return this;
    }

    public LiveBroadcastSnippet setScheduledStartTime(DateTime scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
        return this;
    }

    /**
     * Always null in this stub, since nothing sets liveChatId.
     */
    public String getLiveChatId() {
        return liveChatId;
    }

    public String getTitle() {
        return title;
    }
}
