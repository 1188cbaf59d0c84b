// Stand-in for the YouTube Data API model class LiveStreamHealthStatus (com.google.api.services.youtube.model),
// a type the app never names; its letter follows the order of the model names. Fields carry the JSON names.
package com.google.a.b.a.a;

public class ae {
    private String status;

    /** getStatus. */
    public String a() {
        return status;
    }
}
