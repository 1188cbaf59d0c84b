/*
 * Holds a custom RTMP destination as three strings plus a start time, and exposes them through the
 * StreamTarget getters. The URL is rebuilt on each call, and the id is the start time. CREATOR
 * rebuilds the object from a Parcel through the private constructor, which reads the four fields
 * back in the order writeToParcel wrote them.
 */
package com.galdador.live360.customserver;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.live360.StreamTarget;

/**
 * Stream target for a custom RTMP server, built from the server URL and the stream key. It is
 * passed to the live and end screens as a parcel.
 */
public class RtmpLiveEvent extends StreamTarget {
    private String serverUrl;
    private String streamKey;
    private String name;
    /**
     * The public constructor does not set this, so it is 0 until setStartTime runs; it also
     * travels in the parcel.
     */
    private long startTime;

    public RtmpLiveEvent(String serverUrl, String streamKey, String name) {
        this.serverUrl = serverUrl;
        this.streamKey = streamKey;
        this.name = name;
    }

    @Override
    public int getType() {
        // Type code 3 marks a custom-server target.
        return 3;
    }

    /**
     * The server URL and the stream key joined with a slash, the same way YouTube's ingestion
     * address and stream name are joined.
     */
    @Override
    public String getUrl() {
        return serverUrl + "/" + streamKey;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getId() {
        // Returns the start time. It stays 0 until setStartTime is called.
        return startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the private constructor's read order.
        dest.writeString(serverUrl);
        dest.writeString(streamKey);
        dest.writeString(name);
        dest.writeLong(startTime);
    }

    public static final Parcelable.Creator<RtmpLiveEvent> CREATOR = new Parcelable.Creator<RtmpLiveEvent>() {
        @Override
        public RtmpLiveEvent createFromParcel(Parcel in) {
            return new RtmpLiveEvent(in);
        }

        @Override
        public RtmpLiveEvent[] newArray(int size) {
            return new RtmpLiveEvent[size];
        }
    };

    private RtmpLiveEvent(Parcel in) {
        serverUrl = in.readString();
        streamKey = in.readString();
        name = in.readString();
        startTime = in.readLong();
    }
}
