// Stand-in for the YouTube Data API model class Video (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class an {
    private bc statistics;

    /** getStatistics. */
    public bc a() {
        return statistics;
    }
}
