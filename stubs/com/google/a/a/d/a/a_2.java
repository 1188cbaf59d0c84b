// Stand-in for the Google API client's JacksonFactory (com.google.api.client.json.jackson2.JacksonFactory), under
// the obfuscated name the app calls. Gson does the JSON work; a DateTime is written as its RFC 3339 string.
package com.google.a.a.d.a;

import com.google.a.a.d.g;
import com.google.a.a.f.k;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.OffsetDateTime;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(k.class, new TypeAdapter<k>() {
                @Override
                public void write(JsonWriter out, k value) throws IOException {
                    out.value(value.toString());
                }

                @Override
                public k read(JsonReader in) throws IOException {
                    return new k(OffsetDateTime.parse(in.nextString()).toInstant().toEpochMilli());
                }
            }.nullSafe())
            .create();

    public a_2() {
    }

    /** getDefaultInstance. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** createJsonParser. */
    public g a(String content) throws IOException {
        return new g(this, content);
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
