// Stand-in for the Google API client's JsonParser (com.google.api.client.json.JsonParser), a type the app never
// names; it holds the content and its factory.
package com.google.a.a.d;

import java.io.IOException;

public class g {
    private final com.google.a.a.d.a.a_2 factory;
    private final String content;

    public g(com.google.a.a.d.a.a_2 factory, String content) {
        this.factory = factory;
        this.content = content;
    }

    /** parseAndClose. */
    public <T> T b(Class<T> type) throws IOException {
        return factory.fromString(content, type);
    }
}
