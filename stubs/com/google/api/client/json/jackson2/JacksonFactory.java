// Stand-in for the Google API client's JacksonFactory (com.google.api.client.json.jackson2.JacksonFactory). Gson
// does the JSON work; a DateTime is written as its RFC 3339 string.
package com.google.api.client.json.jackson2;

import com.google.api.client.json.JsonParser;
import com.google.api.client.util.DateTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.OffsetDateTime;

public class JacksonFactory {
    private static final JacksonFactory INSTANCE = new JacksonFactory();

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
                @Override
                public void write(JsonWriter out, DateTime value) throws IOException {
                    out.value(value.toString());
                }

                @Override
                public DateTime read(JsonReader in) throws IOException {
                    // The parsed offset is dropped once the instant is taken, so the value is
                    // later written in UTC, unlike the library's DateTime, which keeps the offset
                    // it parsed.
                    return new DateTime(OffsetDateTime.parse(in.nextString()).toInstant().toEpochMilli());
                }
            }.nullSafe())
            .create();

    public JacksonFactory() {
    }

    public static JacksonFactory getDefaultInstance() {
        return INSTANCE;
    }

    public JsonParser createJsonParser(String content) throws IOException {
        return new JsonParser(this, content);
    }

    public String toString(Object item) {
        return gson.toJson(item);
    }

    public <T> T fromString(String content, Class<T> type) throws IOException {
        try {
            return gson.fromJson(content, type);
        } catch (JsonParseException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
