// Stand-in for the YouTube Data API model class VideoStatistics
// (com.google.api.services.youtube.model.VideoStatistics). Fields carry the JSON names.
package com.google.api.services.youtube.model;

import java.math.BigInteger;

/**
 * Nothing sets these counts in this stub, so every getter always gives null.
 */
public class VideoStatistics {
    private BigInteger commentCount;
    private BigInteger dislikeCount;
    private BigInteger likeCount;
    private BigInteger viewCount;

    public VideoStatistics() {
    }

    public BigInteger getCommentCount() {
        return commentCount;
    }

    public BigInteger getDislikeCount() {
        return dislikeCount;
    }

    public BigInteger getLikeCount() {
        return likeCount;
    }

    public BigInteger getViewCount() {
        return viewCount;
    }
}
