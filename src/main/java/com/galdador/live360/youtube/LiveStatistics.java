/*
 * Copies the four counts out of a YouTube API VideoStatistics object once, at construction, and
 * offers them read-only. Each count is a BigInteger and may be null. The object can cross a
 * Parcel: writeToParcel writes the counts as serializables in view, like, dislike, comment order,
 * and CREATOR rebuilds them through the private constructor, which reads that same order.
 */
package com.galdador.live360.youtube;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.live360.AbstractStreamState;
import com.google.api.services.youtube.model.VideoStatistics;

import java.math.BigInteger;

/**
 * Parcelable view, like, dislike and comment counts of one video, taken from its YouTube
 * statistics. A count the statistics leave out stays null.
 */
public class LiveStatistics extends AbstractStreamState implements Parcelable {
    private BigInteger viewCount;
    private BigInteger likeCount;
    private BigInteger dislikeCount;
    private BigInteger commentCount;

    /**
     * statistics must not be null. The counts are taken as they are, with no default for a missing
     * one.
     */
    public LiveStatistics(VideoStatistics statistics) {
        viewCount = statistics.getViewCount();
        likeCount = statistics.getLikeCount();
        dislikeCount = statistics.getDislikeCount();
        commentCount = statistics.getCommentCount();
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null count is written and read back as
     * null.
     */
    private LiveStatistics(Parcel in) {
        viewCount = (BigInteger) in.readSerializable();
        likeCount = (BigInteger) in.readSerializable();
        dislikeCount = (BigInteger) in.readSerializable();
        commentCount = (BigInteger) in.readSerializable();
    }

    public BigInteger getViewCount() {
        return viewCount;
    }

    public BigInteger getLikeCount() {
        return likeCount;
    }

    public BigInteger getDislikeCount() {
        return dislikeCount;
    }

    public BigInteger getCommentCount() {
        return commentCount;
    }

    @Override
    public String toString() {
        // Gives one "Name= value" line per count, each ending in a newline; a missing count prints
        // as "null".
        String ret = "";
        ret += "ViewCount= " + viewCount + "\n";
        ret += "LikeCount= " + likeCount + "\n";
        ret += "DislikeCount= " + dislikeCount + "\n";
        ret += "CommentCount= " + commentCount + "\n";

        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no BigInteger writer, so each count goes as a serializable, which also
        // carries null.
        dest.writeSerializable(viewCount);
        dest.writeSerializable(likeCount);
        dest.writeSerializable(dislikeCount);
        dest.writeSerializable(commentCount);
    }

    public static final Creator<LiveStatistics> CREATOR = new Creator<LiveStatistics>() {
        @Override
        public LiveStatistics createFromParcel(Parcel in) {
            return new LiveStatistics(in);
        }

        @Override
        public LiveStatistics[] newArray(int size) {
            return new LiveStatistics[size];
        }
    };
}
