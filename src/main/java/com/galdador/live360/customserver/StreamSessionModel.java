package com.galdador.live360.customserver;

import com.galdador.live360.AbstractStreamController;
import com.galdador.live360.StreamTarget;

import io.b.b_2;
import io.b.m;

public class StreamSessionModel extends AbstractStreamController {

    public StreamSessionModel(io.privobex.android.sdk.streaming.StreamingClient streamingService) {
        super(streamingService);
    }

    public m<RtmpLiveEvent> startSession(RtmpLiveEvent event) {
        // Records the current wall-clock time as the target's start time. The live and end screens
        // subtract it to show elapsed time.
        return m.a(event).a(target -> connect(target).a(target))
                .b(io.b.i.a_2.b()).a(io.b.a.b.a_2.a()).b(target -> target.setStartTime(System.currentTimeMillis()));
    }

    public b_2 finishSession(StreamTarget event) {
        return stopStreaming();
    }

}
