// Stand-in for Gson's GsonBuilder (com.google.gson.GsonBuilder), under the obfuscated name the app calls;
// hands on to Gson.
package com.google.b;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;

public class g {
    private final GsonBuilder builder = new GsonBuilder();

    /** The app registers only deserializers (k); each is wrapped as Gson's own. */
    public g a(Type type, Object typeAdapter) {
        k<?> deserializer = (k<?>) typeAdapter;
        builder.registerTypeAdapter(type, (JsonDeserializer<Object>) (json, typeOfT, context) ->
                deserializer.deserialize(new l(json), typeOfT, new j() {
                }));
        return this;
    }

    public f a() {
        return new f(builder.create());
    }
}
