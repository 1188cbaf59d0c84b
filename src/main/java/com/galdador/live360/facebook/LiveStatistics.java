/*
 * Holds one video's reaction and view counts for the live screen, which reads them through the
 * getters after a caller fills them with the setters. The counts are BigInteger and stay null
 * until set, while the video id starts as an empty string. To parcel it, writeToParcel writes each
 * field with writeSerializable in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order. toString reports only the view and like
 * counts.
 */
package com.galdador.live360.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.live360.AbstractStreamState;

import java.math.BigInteger;

public class LiveStatistics extends AbstractStreamState implements Parcelable {
    private String videoId = "";
    /**
     * A null count parcels as a null serializable and comes back null.
     */
    private BigInteger viewCount;
    private BigInteger liveViewCount;
    private BigInteger likeCount;
    private BigInteger loveCount;
    private BigInteger wowCount;
    private BigInteger hahaCount;
    private BigInteger sadCount;
    private BigInteger angryCount;

    public LiveStatistics() {
    }

    /**
     * The read order must match writeToParcel exactly; any new field needs to be added at the same
     * position in both methods.
     */
    private LiveStatistics(Parcel in) {
        videoId = (String) in.readSerializable();
        viewCount = (BigInteger) in.readSerializable();
        liveViewCount = (BigInteger) in.readSerializable();
        likeCount = (BigInteger) in.readSerializable();
        loveCount = (BigInteger) in.readSerializable();
        wowCount = (BigInteger) in.readSerializable();
        hahaCount = (BigInteger) in.readSerializable();
        sadCount = (BigInteger) in.readSerializable();
        angryCount = (BigInteger) in.readSerializable();
    }


    public void setVideoId(final String videoId) {
        this.videoId = videoId;
    }

    public void setViewCount(final BigInteger viewCount) {
        this.viewCount = viewCount;
    }

    public void setLiveViewCount(final BigInteger liveViewCount) {
        this.liveViewCount = liveViewCount;
    }

    public void setLikeCount(final BigInteger likeCount) {
        this.likeCount = likeCount;
    }

    public void setLoveCount(final BigInteger loveCount) {
        this.loveCount = loveCount;
    }

    public void setWowCount(final BigInteger wowCount) {
        this.wowCount = wowCount;
    }

    public void setHahaCount(final BigInteger hahaCount) {
        this.hahaCount = hahaCount;
    }

    public void setSadCount(final BigInteger sadCount) {
        this.sadCount = sadCount;
    }

    public void setAngryCount(final BigInteger angryCount) {
        this.angryCount = angryCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public BigInteger getViewCount() {
        return viewCount;
    }

    public BigInteger getLiveViewCount() {
        return liveViewCount;
    }

    public BigInteger getLikeCount() {
        return likeCount;
    }

    public BigInteger getLoveCount() {
        return loveCount;
    }

    public BigInteger getWowCount() {
        return wowCount;
    }

    public BigInteger getHahaCount() {
        return hahaCount;
    }

    public BigInteger getSadCount() {
        return sadCount;
    }

    public BigInteger getAngryCount() {
        return angryCount;
    }

    @Override
    public String toString() {
        // Only viewCount and likeCount are included, each followed by a newline.
        String ret = "";
        ret += "ViewCount= " + viewCount + "\n";
        ret += "LikeCount= " + likeCount + "\n";

        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializable writing stores BigInteger with Java serialization, which takes more space
        // than a numeric parcel field but keeps arbitrary size and null.
        dest.writeSerializable(videoId);
        dest.writeSerializable(viewCount);
        dest.writeSerializable(liveViewCount);
        dest.writeSerializable(likeCount);
        dest.writeSerializable(loveCount);
        dest.writeSerializable(wowCount);
        dest.writeSerializable(hahaCount);
        dest.writeSerializable(sadCount);
        dest.writeSerializable(angryCount);
    }

    /**
     * Required by Parcelable; createFromParcel rebuilds the object through the private
     * constructor, and newArray returns an array of nulls.
     */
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
