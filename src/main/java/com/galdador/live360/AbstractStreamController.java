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

    public int getState() {
        return streamManager.getState();
    }

    protected io.reactivex.Completable connect(StreamTarget target) {
        Log.d(TAG, "Connect to " + target.getUrl());
        return io.ashdavies.rx.rxtasks.RxTasks.completable(streamManager.connect(target.getUrl()));
    }

    protected io.reactivex.Completable stopStreaming() {
        // getState() is read when stopStreaming() is called, because it is an argument here. It is
        // not read when the result runs.
        return io.reactivex.Single.just(Integer.valueOf(streamManager.getState()))
                .flatMapCompletable(state -> {
                    // Only states 3 and 4 have a running stream that needs to be stopped
                    switch (state) {
                        case 3:
                        case 4:
                            return io.ashdavies.rx.rxtasks.RxTasks.completable(streamManager.stopStreaming());
                        default:
                            return io.reactivex.Completable.complete();
                    }
                });
    }
}
