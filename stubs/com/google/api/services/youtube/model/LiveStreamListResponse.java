// Stand-in for the YouTube Data API model class LiveStreamListResponse
// (com.google.api.services.youtube.model.LiveStreamListResponse). Fields carry the JSON names.
package com.google.api.services.youtube.model;

import java.util.List;

/**
 * Nothing sets items here, so getItems always gives null.
 */
public class LiveStreamListResponse {
    private List<LiveStream> items;

    public List<LiveStream> getItems() {
        return items;
    }
}
