// Stand-in for the YouTube Data API model class LiveBroadcastListResponse
// (com.google.api.services.youtube.model.LiveBroadcastListResponse), a type the app never names. Fields carry the
// JSON names.
package com.google.api.services.youtube.model;

import java.util.List;

/**
 * This stub has no getItems, unlike the real class.
 */
public class LiveBroadcastListResponse {
    private List<LiveBroadcast> items;
}
