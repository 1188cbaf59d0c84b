// Stand-in for the YouTube Data API model class VideoStatistics (com.google.api.services.youtube.model), under the
// obfuscated name the app calls. Fields carry the JSON names; the getters take letters in the real getters' order
// (comment, dislike, favorite, like, view counts).
package com.google.a.b.a.a;

import java.math.BigInteger;

public class bc {
    private BigInteger commentCount;
    private BigInteger dislikeCount;
    private BigInteger likeCount;
    private BigInteger viewCount;

    public bc() {
    }

    /** getCommentCount. */
    public BigInteger a() {
        return commentCount;
    }

    /** getDislikeCount. */
    public BigInteger b() {
        return dislikeCount;
    }

    /** getLikeCount. */
    public BigInteger d() {
        return likeCount;
    }

    /** getViewCount. */
    public BigInteger e() {
        return viewCount;
    }
}
