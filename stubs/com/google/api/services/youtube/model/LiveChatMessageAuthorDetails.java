// Stand-in for the YouTube Data API model class LiveChatMessageAuthorDetails
// (com.google.api.services.youtube.model.LiveChatMessageAuthorDetails), a type the app never names. Fields carry
// the JSON names.
package com.google.api.services.youtube.model;

/**
 * Nothing sets displayName here, so this always gives null.
 */
public class LiveChatMessageAuthorDetails {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
