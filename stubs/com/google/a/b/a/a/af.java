// Stand-in for the YouTube Data API model class LiveStreamListResponse (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

import java.util.List;

public class af {
    private List<ab> items;

    /** getItems. */
    public List<ab> a() {
        return items;
    }
}
