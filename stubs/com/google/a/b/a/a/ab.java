// Stand-in for the YouTube Data API model class LiveStream (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names.
package com.google.a.b.a.a;

public class ab {
    private String kind;
    private String id;
    private ag snippet;
    private b_2 cdn;
    private ah status;

    public ab() {
    }

    /** setKind. */
    public ab a(String kind) {
        this.kind = kind;
        return this;
    }

    /** setSnippet. */
    public ab a(ag snippet) {
        this.snippet = snippet;
        return this;
    }

    /** setCdn. */
    public ab a(b_2 cdn) {
        this.cdn = cdn;
        return this;
    }

    /** getCdn. */
    public b_2 a() {
        return cdn;
    }

    /** getId. */
    public String b() {
        return id;
    }

    /** getStatus. */
    public ah c() {
        return status;
    }
}
