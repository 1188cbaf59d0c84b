// Stand-in for the YouTube Data API model class LiveChatMessageAuthorDetails (com.google.api.services.youtube.model),
// a type the app never names; its letter follows the order of the model names. Fields carry the JSON names.
package com.google.a.b.a.a;

public class o {
    private String displayName;

    /** getDisplayName. */
    public String a() {
        return displayName;
    }
}
