package io.privobex.android.sdk.streaming;

/**
 * {@linkplain StreamInfo} contains information of the stream, following is a list of the properties of {@linkplain StreamInfo}:
 * <ul>
 *     <li>url: the urls of the stream</li>
 *     <li>live: if the stream is a live stream</li>
 *     <li>bitrate: the bitrate of the stream</li>
 *     <li>resolution: the {@link Resolution} of the stream</li>
 *     <li>name: the name of the stream</li>
 *     <li>muted: if the stream is muted</li>
 *     <li>paused: if the stream is paused</li>
 * </ul>
 */
public class StreamInfo {
    /**
     * There are no setters or constructor arguments, so each getter returns the field as it was
     * stored.
     */
    private String url;
    private String name;
    private boolean live;
    /**
     * bitrate is boxed, so getBitrate can return null; unboxing it into an int without a check
     * throws NullPointerException.
     */
    private Integer bitrate;
    private Resolution resolution;
    private boolean muted;
    private boolean paused;

    /**
     * Retrieves the the urls of the stream.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Retrieves the name of the stream.
     */
    public String getName() {
        return name;
    }


    /**
     * Retrieves whether is a live stream or not.
     */
    public boolean getLive() {
        return live;
    }

    /**
     * Retrieves the bitrate of the stream.
     */
    public Integer getBitrate() {
        return bitrate;
    }

    /**
     * Retrieves the {@link Resolution} of the stream.
     */
    public Resolution getResolution() {
        return resolution;
    }

    /**
     * Retrieves whether is muted or not.
     */
    public boolean getMuted() {
        return muted;
    }

    /**
     * Retrieves whether is paused or not.
     */
    public boolean getPaused() {
        return paused;
    }
}
