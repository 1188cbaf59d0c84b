package com.galdador.live360;

import android.util.Log;

import io.privobex.android.sdk.streaming.StreamingClient;

/**
 * Base for per-platform stream controllers. Every call goes through the one streamManager fixed at
 * construction.
 */
public abstract class AbstractStreamController {
    private static final String TAG = AbstractStreamController.class.getSimpleName();

    private final StreamingClient streamManager;

    public AbstractStreamController(StreamingClient streamManager) {
        this.streamManager = streamManager;
    }

    public int stop() {
        return streamManager.getState();
    }

    protected io.b.b_2 connect(StreamTarget target) {
        Log.d(TAG, "Connect to " + target.getUrl());
        return io.a.a.a.e_2.a(streamManager.validateCredential(target.getUrl()));
    }

    protected io.b.b_2 stopStreaming() {
        // getState() is read when stopStreaming() is called, because it is an argument here. It is
        // not read when the result runs.
        return io.b.m.a(Integer.valueOf(streamManager.getState()))
                .b(state -> {
                    // Only states 3 and 4 have a running stream that needs to be stopped
                    switch (state) {
                        case 3:
                        case 4:
                            return io.a.a.a.e_2.a(streamManager.stopStreaming());
                        default:
                            return io.b.b_2.a();
                    }
                });
    }
}
