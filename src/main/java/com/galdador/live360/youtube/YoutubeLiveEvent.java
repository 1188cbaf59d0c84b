/*
 * Holds one YouTube live broadcast as a stream target: the API broadcast object, a display title,
 * the push URL, a start time and optional statistics. The video ID and stream name come from the
 * broadcast, so those getters need it to be set. Parceling writes the broadcast as a string that
 * the parcel constructor parses back as JSON, then writes the other fields in a fixed order that
 * the constructor reads back in the same order.
 */
package com.galdador.live360.youtube;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.live360.StreamTarget;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.model.LiveBroadcast;

import java.io.IOException;

public class YoutubeLiveEvent extends StreamTarget {

    private LiveBroadcast broadcast;
    private String title;
    private String streamUrl;
    private long startTime;
    private LiveStatistics statistics;

    @Override
    public int getType() {
        return 1;
    }

    public LiveBroadcast getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(LiveBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * Requires broadcast to be set; the API's broadcast ID is used as the video ID.
     */
    public String getVideoId() {
        return broadcast.getId();
    }

    public String getStreamName() {
        // The title held by the broadcast snippet. getName instead returns the separately set
        // title field.
        return broadcast.getSnippet().getTitle();
    }

    @Override
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The RTMP address the stream is pushed to: the ingestion address and the stream name joined
     * with a slash.
     */
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    @Override
    public String getUrl() {
        return streamUrl;
    }

    public String getWatchUrl() {
        // Appends the video ID to the watch prefix; for example, the ID "abc" yields the prefix
        // followed by "abc".
        return "http://www.youtube.com/watch?v=" + getVideoId();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getId() {
        return startTime;
    }

    public void setStatistics(LiveStatistics statistics) {
        this.statistics = statistics;
    }

    public LiveStatistics getStatistics() {
        return statistics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the parcel constructor.
        dest.writeString(broadcast.toString());
        dest.writeString(title);
        dest.writeString(streamUrl);
        dest.writeLong(startTime);
        // Statistics may be null; readParcelable then gives back null.
        dest.writeParcelable(statistics, 0);
    }

    public static final Parcelable.Creator<YoutubeLiveEvent> CREATOR = new Parcelable.Creator<YoutubeLiveEvent>() {
        @Override
        public YoutubeLiveEvent createFromParcel(Parcel in) {
            return new YoutubeLiveEvent(in);
        }

        @Override
        public YoutubeLiveEvent[] newArray(int size) {
            return new YoutubeLiveEvent[size];
        }
    };

    private YoutubeLiveEvent(Parcel in) {
        JacksonFactory jsonFactory = new JacksonFactory();
        try {
            // If parsing fails, the stack trace is printed, broadcast stays null, and the
            // remaining fields are still read.
            broadcast = jsonFactory.createJsonParser(in.readString()).parseAndClose(LiveBroadcast.class);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        title = in.readString();
        streamUrl = in.readString();
        startTime = in.readLong();
        statistics = in.readParcelable(LiveStatistics.class.getClassLoader());
    }

    /**
     * Used when building an event in code; fields are filled through the setters.
     */
    public YoutubeLiveEvent() {
        super();
    }
}
