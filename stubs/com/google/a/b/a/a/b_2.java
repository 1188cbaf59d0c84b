// Stand-in for the YouTube Data API model class CdnSettings (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class b_2 {
    private String frameRate;
    private String ingestionType;
    private String resolution;
    private f ingestionInfo;

    public b_2() {
    }

    /** setFrameRate. */
    public b_2 a(String frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    /** setIngestionType. */
    public b_2 b(String ingestionType) {
        this.ingestionType = ingestionType;
        return this;
    }

    /** setResolution. */
    public b_2 c(String resolution) {
        this.resolution = resolution;
        return this;
    }

    /** getIngestionInfo. */
    public f a() {
        return ingestionInfo;
    }
}
