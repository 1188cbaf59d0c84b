// Stand-in for the YouTube Data API model class LiveChatMessageListResponse (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

import java.util.List;

public class q {
    private List<n> items;
    private String nextPageToken;
    private Long pollingIntervalMillis;

    /** getItems. */
    public List<n> a() {
        return items;
    }

    /** getNextPageToken. */
    public String b() {
        return nextPageToken;
    }

    /** getPollingIntervalMillis. */
    public Long c() {
        return pollingIntervalMillis;
    }
}
