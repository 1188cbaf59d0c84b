// Stand-in for the YouTube Data API model class LiveStreamStatus
// (com.google.api.services.youtube.model.LiveStreamStatus). Fields carry the JSON names.
package com.google.api.services.youtube.model;

/**
 * Nothing sets these fields here, so both getters always give null.
 */
public class LiveStreamStatus {
    private String streamStatus;
    private LiveStreamHealthStatus healthStatus;

    public LiveStreamHealthStatus getHealthStatus() {
        return healthStatus;
    }

    public String getStreamStatus() {
        return streamStatus;
    }
}
