// Stand-in for Gson (com.google.gson.Gson), under the obfuscated name the app calls; hands on to Gson.
package com.google.b;

public class f {
    private final com.google.gson.Gson gson;

    public f() {
        this(new com.google.gson.Gson());
    }

    f(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(l json, Class<T> classOfT) {
        return gson.fromJson(json.element, classOfT);
    }
}
