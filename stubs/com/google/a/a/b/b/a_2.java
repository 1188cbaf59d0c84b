// Stand-in for the Google API client's GoogleJsonError (com.google.api.client.googleapis.json.GoogleJsonError),
// under the obfuscated name the app calls; the real-named stand-in extends it.
package com.google.a.a.b.b;

public class a_2 {
    private final int code;
    private final String message;

    protected a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** getCode. */
    public int b() {
        return code;
    }

    /** getMessage. */
    public String c() {
        return message;
    }
}
