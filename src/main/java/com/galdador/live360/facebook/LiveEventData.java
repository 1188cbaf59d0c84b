/*
 * A parcelable stream target for one Facebook live video: its Graph video id, stream URL, page id,
 * title, start time, latest statistics and an ended flag. FacebookControl fills it when the video
 * is created, FacebookEndFragment reads it from arguments and stores polled statistics on it, and
 * getShareUrl builds a link from those statistics.
 */
package com.galdador.live360.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.live360.StreamTarget;
import com.facebook.FacebookSdk;

public class LiveEventData extends StreamTarget {
    private String videoId;
    private String streamUrl;
    private String pageId;
    private String title;
    /**
     * Also serves as the value getId() returns; FacebookControl sets it a second time once
     * streaming connects.
     */
    private long startTime;
    private LiveStatistics statistics;
    /**
     * Stored as 1 for ended and 0 otherwise, through setEnded and isEnded.
     */
    private int ended;

    @Override
    public int getType() {
        return 2;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getName() {
        // getName and getUrl both return the stream URL.
        return streamUrl;
    }

    public String getShareUrl() {
        return "https://" + FacebookSdk.getFacebookDomain() + statistics.getVideoId();
    }

    @Override
    public String getUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getId() {
        return startTime;
    }

    public void setStatistics(LiveStatistics statistics){
        this.statistics = statistics;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(streamUrl);
        dest.writeString(pageId);
        dest.writeString(title);
        dest.writeLong(startTime);
        // Statistics may be null; writeParcelable records the null and readParcelable then returns
        // null.
        dest.writeParcelable(statistics, flags);
        dest.writeInt(ended);

    }

    public static final Parcelable.Creator<LiveEventData> CREATOR =
            new Creator<LiveEventData>() {

                @Override
                public LiveEventData createFromParcel(Parcel source) {
                    return readFromParcel(source);
                }

                @Override
                public LiveEventData[] newArray(int size) {
                    return createArray(size);
                }

                // createFromParcel and newArray delegate to these helpers.
                public LiveEventData readFromParcel(Parcel src) {
                    return new LiveEventData(src);
                }

                public LiveEventData[] createArray(int size) {
                    return new LiveEventData[size];
                }
            };

    public LiveEventData() {
    }

    private LiveEventData(Parcel src){
        this.videoId = src.readString();
        this.streamUrl = src.readString();
        this.pageId = src.readString();
        this.title = src.readString();
        this.startTime = src.readLong();
        // The LiveStatistics class loader is needed to rebuild the nested parcelable.
        statistics = src.readParcelable(LiveStatistics.class.getClassLoader());
        this.ended = src.readByte();

    }

    public LiveStatistics getStatistics(){
        return statistics;
    }

    public void setEnded(boolean ended) {this.ended = ended ? 1 : 0;}

    public boolean isEnded() {return ended == 1;}
}
