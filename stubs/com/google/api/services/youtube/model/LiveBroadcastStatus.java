// Stand-in for the YouTube Data API model class LiveBroadcastStatus
// (com.google.api.services.youtube.model.LiveBroadcastStatus). Fields carry the JSON names.
package com.google.api.services.youtube.model;

public class LiveBroadcastStatus {
    private String privacyStatus;

    public LiveBroadcastStatus() {
    }

    public LiveBroadcastStatus setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
        return this;
    }
}
