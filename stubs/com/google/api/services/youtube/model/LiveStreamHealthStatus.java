// Stand-in for the YouTube Data API model class LiveStreamHealthStatus
// (com.google.api.services.youtube.model.LiveStreamHealthStatus), a type the app never names. Fields carry the JSON
// names.
package com.google.api.services.youtube.model;

/**
 * Nothing sets status here, so getStatus always gives null.
 */
public class LiveStreamHealthStatus {
    private String status;

    public String getStatus() {
        return status;
    }
}
