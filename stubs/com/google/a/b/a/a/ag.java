// Stand-in for the YouTube Data API model class LiveStreamSnippet (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class ag {
    private String title;
    private String description;

    public ag() {
    }

    /** setTitle. */
    public ag b(String title) {
        this.title = title;
        return this;
    }

    /** setDescription. */
    public ag a(String description) {
        this.description = description;
        return this;
    }
}
