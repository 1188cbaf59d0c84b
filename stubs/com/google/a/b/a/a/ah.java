// Stand-in for the YouTube Data API model class LiveStreamStatus (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class ah {
    private String streamStatus;
    private ae healthStatus;

    /** getHealthStatus. */
    public ae a() {
        return healthStatus;
    }

    /** getStreamStatus. */
    public String b() {
        return streamStatus;
    }
}
