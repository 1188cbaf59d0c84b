// Stand-in for the YouTube Data API model class LiveBroadcast (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names; toString gives the JSON.
package com.google.a.b.a.a;

public class g {
    private String kind;
    private String id;
    private j snippet;
    private l status;
    private h contentDetails;

    public g() {
    }

    /** setKind. */
    public g a(String kind) {
        this.kind = kind;
        return this;
    }

    /** setSnippet. */
    public g a(j snippet) {
        this.snippet = snippet;
        return this;
    }

    /** setStatus. */
    public g a(l status) {
        this.status = status;
        return this;
    }

    /** setContentDetails. */
    public g a(h contentDetails) {
        this.contentDetails = contentDetails;
        return this;
    }

    /** getContentDetails. */
    public h a() {
        return contentDetails;
    }

    /** getId. */
    public String b() {
        return id;
    }

    /** getSnippet. */
    public j c() {
        return snippet;
    }

    @Override
    public String toString() {
        return com.google.a.a.d.a.a_2.a().toString(this);
    }
}
