/*
 * Abstract destination for frames and frame info, where each write can fail with IOException.
 * wakeWaiters holds the sink's own monitor, as notifyAll requires, and wakes every thread waiting
 * on that monitor.
 */
package io.privobex.android.sdk.streaming.output;

import io.privobex.android.sdk.streaming.media.muxer.packet.frame.Frame;
import io.privobex.android.sdk.streaming.media.muxer.packet.frame.FrameInfo;

import java.io.IOException;

public abstract class FrameSink {

    public abstract void writeFrame(Frame frame) throws IOException;

    public abstract void writeFrameInfo(FrameInfo info) throws IOException;

    public void wakeWaiters() {
        synchronized(this) {
            notifyAll();
        }
    }
}
