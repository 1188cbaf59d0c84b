// Stand-in for the YouTube Data API model class LiveBroadcastSnippet (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

import com.google.a.a.f.k;

public class j {
    private String title;
    private String description;
    private k scheduledStartTime;
    private String liveChatId;

    public j() {
    }

    /** setTitle. */
    public j b(String title) {
        this.title = title;
        return this;
    }

    /** setDescription. */
    public j a(String description) {
        this.description = description;
        return this;
    }

    /** setScheduledStartTime. */
    public j a(k scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
        return this;
    }

    /** getLiveChatId. */
    public String a() {
        return liveChatId;
    }

    /** getTitle. */
    public String b() {
        return title;
    }
}
