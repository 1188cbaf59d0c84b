// Stand-in for the YouTube Data API model class LiveBroadcastStatus (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class l {
    private String privacyStatus;

    public l() {
    }

    /** setPrivacyStatus. */
    public l a(String privacyStatus) {
        this.privacyStatus = privacyStatus;
        return this;
    }
}
