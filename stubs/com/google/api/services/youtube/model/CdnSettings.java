// Stand-in for the YouTube Data API model class CdnSettings (com.google.api.services.youtube.model.CdnSettings).
// Fields carry the JSON names.
package com.google.api.services.youtube.model;

/**
 * Nothing in this stub sets ingestionInfo, so getIngestionInfo always gives null; the real class
 * holds what the API response fills in.
 */
public class CdnSettings {
    private String frameRate;
    private String ingestionType;
    private String resolution;
    private IngestionInfo ingestionInfo;

    public CdnSettings() {
    }

    public CdnSettings setFrameRate(String frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public CdnSettings setIngestionType(String ingestionType) {
        this.ingestionType = ingestionType;
        return this;
    }

    public CdnSettings setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public IngestionInfo getIngestionInfo() {
        return ingestionInfo;
    }
}
