// Stand-in for the YouTube Data API model class LiveChatMessageSnippet (com.google.api.services.youtube.model),
// a type the app never names; its letter follows the order of the model names. Fields carry the JSON names.
package com.google.a.b.a.a;

import com.google.a.a.f.k;

public class s {
    private String displayMessage;
    private k publishedAt;

    /** getDisplayMessage. */
    public String a() {
        return displayMessage;
    }

    /** getPublishedAt. */
    public k b() {
        return publishedAt;
    }
}
