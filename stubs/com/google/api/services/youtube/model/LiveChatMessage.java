// Stand-in for the YouTube Data API model class LiveChatMessage
// (com.google.api.services.youtube.model.LiveChatMessage). Fields carry the JSON names.
package com.google.api.services.youtube.model;

/**
 * Nothing sets these fields in this stub, so both getters always give null.
 */
public class LiveChatMessage {
    private LiveChatMessageAuthorDetails authorDetails;
    private LiveChatMessageSnippet snippet;

    public LiveChatMessageAuthorDetails getAuthorDetails() {
        return authorDetails;
    }

    public LiveChatMessageSnippet getSnippet() {
        return snippet;
    }
}
