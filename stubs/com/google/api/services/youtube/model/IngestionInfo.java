// Stand-in for the YouTube Data API model class IngestionInfo
// (com.google.api.services.youtube.model.IngestionInfo). Fields carry the JSON names.
package com.google.api.services.youtube.model;

/**
 * Nothing sets these fields in this stub, so both getters always give null.
 */
public class IngestionInfo {
    private String ingestionAddress;
    private String streamName;

    public String getIngestionAddress() {
        return ingestionAddress;
    }

    public String getStreamName() {
        return streamName;
    }
}
