// Stand-in for the YouTube Data API model class LiveChatMessage (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class n {
    private o authorDetails;
    private s snippet;

    /** getAuthorDetails. */
    public o a() {
        return authorDetails;
    }

    /** getSnippet. */
    public s b() {
        return snippet;
    }
}
