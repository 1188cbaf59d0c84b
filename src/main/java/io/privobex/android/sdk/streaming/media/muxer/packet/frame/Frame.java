package io.privobex.android.sdk.streaming.media.muxer.packet.frame;

/**
 * One encoded audio or video packet on its way to a FrameSink.
 */
public class Frame {
}
