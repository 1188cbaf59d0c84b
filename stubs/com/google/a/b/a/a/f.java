// Stand-in for the YouTube Data API model class IngestionInfo (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class f {
    private String ingestionAddress;
    private String streamName;

    /** getIngestionAddress. */
    public String a() {
        return ingestionAddress;
    }

    /** getStreamName. */
    public String b() {
        return streamName;
    }
}
