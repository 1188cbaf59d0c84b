// Stand-in for the YouTube Data API model class VideoListResponse (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

import java.util.List;

public class as {
    private List<an> items;

    /** getItems. */
    public List<an> a() {
        return items;
    }
}
