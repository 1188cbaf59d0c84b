// Stand-in for the Google API client's JsonParser (com.google.api.client.json.JsonParser), a type the app never
// names; it holds the content and its factory.
package com.google.api.client.json;

import com.google.api.client.json.jackson2.JacksonFactory;

import java.io.IOException;

public class JsonParser {
    private final JacksonFactory factory;
    private final String content;

    public JsonParser(JacksonFactory factory, String content) {
        this.factory = factory;
        this.content = content;
    }

    public <T> T parseAndClose(Class<T> type) throws IOException {
        return factory.fromString(content, type);
    }
}
