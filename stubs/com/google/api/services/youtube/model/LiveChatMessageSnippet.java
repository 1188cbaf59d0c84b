// Stand-in for the YouTube Data API model class LiveChatMessageSnippet
// (com.google.api.services.youtube.model.LiveChatMessageSnippet), a type the app never names. Fields carry the JSON
// names.
package com.google.api.services.youtube.model;

import com.google.api.client.util.DateTime;

/**
 * Nothing sets these fields here, so both getters always give null.
 */
public class LiveChatMessageSnippet {
    private String displayMessage;
    private DateTime publishedAt;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public DateTime getPublishedAt() {
        return publishedAt;
    }
}
