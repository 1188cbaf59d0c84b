// Stand-in for the Facebook SDK's GraphResponse (com.facebook.GraphResponse), under the obfuscated name the app
// calls.
package com.facebook;

import org.json.JSONObject;

public class s {
    private final String rawResponse;
    private final JSONObject jsonObject;
    private final l error;

    s(String rawResponse, JSONObject jsonObject, l error) {
        this.rawResponse = rawResponse;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /** The error, or null on success. */
    public l a() {
        return error;
    }

    public JSONObject b() {
        return jsonObject;
    }

    public String c() {
        return rawResponse;
    }
}
