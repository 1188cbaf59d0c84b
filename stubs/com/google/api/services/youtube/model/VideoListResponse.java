// Stand-in for the YouTube Data API model class VideoListResponse
// (com.google.api.services.youtube.model.VideoListResponse). Fields carry the JSON names.
package com.google.api.services.youtube.model;

import java.util.List;

/**
 * Nothing sets items here, so getItems always gives null.
 */
public class VideoListResponse {
    private List<Video> items;

    public List<Video> getItems() {
        return items;
    }
}
