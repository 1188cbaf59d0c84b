package io.privobex.android.sdk.streaming.media.muxer.packet.frame;

/**
 * The codec set-up a FrameSink gets before the first Frame of a track.
 */
public class FrameInfo {
}
