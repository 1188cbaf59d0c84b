/*
 * Adds RxJava wrappers over AbstractStreamController for starting and stopping a stream for an
 * RtmpLiveEvent.
 */
package com.galdador.live360.customserver;

import com.galdador.live360.AbstractStreamController;
import com.galdador.live360.StreamTarget;

import io.reactivex.Completable;
import io.reactivex.Single;

public class StreamSessionModel extends AbstractStreamController {

    public StreamSessionModel(io.privobex.android.sdk.streaming.StreamingClient streamingService) {
        super(streamingService);
    }

    /**
     * connect runs on the io scheduler. Once it completes, the same event is emitted on the main
     * thread after its start time is set to the current time.
     */
    public Single<RtmpLiveEvent> startSession(RtmpLiveEvent event) {
        return Single.just(event).flatMap(target -> connect(target).toSingleDefault(target))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess(target -> target.setStartTime(System.currentTimeMillis()));
    }

    /**
     * The event is not used; finishing only stops streaming.
     */
    public Completable finishSession(StreamTarget event) {
        return stopStreaming();
    }

}
