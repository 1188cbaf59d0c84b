// Stand-in for the YouTube Data API model class LiveStreamSnippet
// (com.google.api.services.youtube.model.LiveStreamSnippet). Fields carry the JSON names.
package com.google.api.services.youtube.model;

public class LiveStreamSnippet {
    private String title;
    private String description;

    public LiveStreamSnippet() {
    }

    public LiveStreamSnippet setTitle(String title) {
        this.title = title;
        return this;
    }

    public LiveStreamSnippet setDescription(String description) {
        this.description = description;
        return this;
    }
}
