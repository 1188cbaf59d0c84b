package com.galdador.live360;

import android.util.Log;

import io.privobex.android.sdk.streaming.g;

/**
 * Base for per-platform stream controllers. Every call goes through the one streamManager fixed at
 * construction.
 */
public abstract class AbstractStreamController {
    private static final String TAG = AbstractStreamController.class.getSimpleName();

    private final g streamManager;

    public AbstractStreamController(g streamManager) {
        this.streamManager = streamManager;
    }

    public int stop() {
        return streamManager.d();
    }

    protected io.b.b_2 connect(StreamTarget target) {
        Log.d(TAG, "Connect to " + target.getUrl());
        return io.a.a.a.e_2.a(streamManager.a(target.getUrl()));
    }

    protected io.b.b_2 stopStreaming() {
        // d() is read when stopStreaming() is called, because it is an argument here. It is not
        // read when the result runs.
        return io.b.m.a(Integer.valueOf(streamManager.d()))
                .b(state -> {
                    // Only states 3 and 4 have a running stream that needs to be stopped
                    switch (state) {
                        case 3:
                        case 4:
                            return io.a.a.a.e_2.a(streamManager.b());
                        default:
                            return io.b.b_2.a();
                    }
                });
    }
}
