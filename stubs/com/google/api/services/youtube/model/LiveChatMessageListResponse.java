// Stand-in for the YouTube Data API model class LiveChatMessageListResponse
// (com.google.api.services.youtube.model.LiveChatMessageListResponse). Fields carry the JSON names.
package com.google.api.services.youtube.model;

import java.util.List;

/**
 * Nothing sets these fields in this stub, so every getter always gives null.
 */
public class LiveChatMessageListResponse {
    private List<LiveChatMessage> items;
    private String nextPageToken;
    private Long pollingIntervalMillis;

    public List<LiveChatMessage> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public Long getPollingIntervalMillis() {
        return pollingIntervalMillis;
    }
}
