/*
 * Wraps the YouTube Data API for one live session. It builds an OAuth client for the device's
 * Google account and exposes RxJava streams to create and start a broadcast, end it, delete it,
 * fetch or poll video statistics, and poll chat messages. Creating an event chains three steps:
 * the API creates the event, the inherited streaming client connects, and the broadcast goes live
 * once the stream reports active; the start time is stamped afterwards. Ending stops streaming
 * before completing the broadcast. Most public streams run their blocking calls on background
 * threads and deliver on the Android main thread, but deleteLiveBroadcast leaves scheduling to the
 * caller.
 */
package com.galdador.live360.youtube;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdador.live360.AbstractStreamController;
import com.galdador.live360.AccountHelper;
import com.galdador.live360.OmniApplication;
import com.galdador.live360.StreamTarget;
import com.galdador.live360.util.NetworkUtils;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamStatus;
import com.google.api.services.youtube.model.VideoStatistics;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.privobex.android.sdk.streaming.StreamingClient;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class YoutubeLiveManager extends AbstractStreamController {

    private final static String TAG = YoutubeLiveManager.class.getSimpleName();

    /**
     * Built once in the constructor and shared by every task of this manager.
     */
    private final YouTube youtube;

    public YoutubeLiveManager(StreamingClient streamingClient) {
        super(streamingClient);
        youtube = createYoutubeClient(OmniApplication.getInstance());
    }

    private YouTube createYoutubeClient(Context context) {
        // Uses the account of type "com.google" that AccountHelper reports; the credential acts on
        // behalf of that account with the three YouTube scopes.
        String accountName = AccountHelper.of(context).getAccountName("com.google");
        String[] scopes = {
                "https://www.googleapis.com/auth/youtube.readonly",
                "https://www.googleapis.com/auth/youtube",
                "https://www.googleapis.com/auth/youtube.force-ssl"
        };

        ExponentialBackOff.Builder builder = new ExponentialBackOff.Builder();
        // The credential's retry back-off starts at 3000 ms and grows to at most 15000 ms between
        // attempts.
        builder.setInitialIntervalMillis(3 * 1000);
        builder.setMaxIntervalMillis(15 * 1000);
        GoogleAccountCredential credential = GoogleAccountCredential
                .usingOAuth2(context, Arrays.asList(scopes))
                .setBackOff(builder.build());
        credential.setSelectedAccountName(accountName);

        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();

        return new YouTube.Builder(transport, jsonFactory, credential)
                .setApplicationName("Live360")
                .build();
    }

    public Single<YoutubeLiveEvent> createLiveEvent(String title, String description,
                                               YoutubeLiveApi.EventSettings settings) {
        // Each flatMap passes the same event on through toSingleDefault, so the result is the
        // created event. An error in any step ends the chain before the start time is set.
        return createLiveEventTask(youtube, title, description, settings)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(event -> connect(event)
                        .toSingleDefault(event)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .flatMap(event -> startEventTask(youtube, event)
                        .toSingleDefault(event)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(event -> event.setStartTime(System.currentTimeMillis()));
    }

    public io.reactivex.Completable endLiveEvent(YoutubeLiveEvent event) {
        // andThen starts completing the broadcast only after streaming has stopped; if stopping
        // fails, the broadcast is not completed.
        return stopStreaming()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .andThen(endEventTask(youtube, event).subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private static Single<YoutubeLiveEvent> createLiveEventTask(YouTube youtube,
                                                          String title, String description,
                                                          YoutubeLiveApi.EventSettings settings) {
        Log.d(TAG, "createLiveEvent");

        // fromCallable defers the blocking API call until subscription.
        return Single.fromCallable(() -> {
            return YoutubeLiveApi.createLiveEvent(youtube, title, description, settings);
        }).doAfterTerminate(() -> Log.d(TAG, "createLiveEvent is terminated"));
    }

    // Repeatedly checks the stream status until it is active, then takes the broadcast live.
    private static io.reactivex.Completable startEventTask(YouTube youtube,
                                                YoutubeLiveEvent event) {
        // Logged when the Completable is built, not when it runs.
        Log.d(TAG, "startEvent");
        // repeat resubscribes the whole delayed Single, so the stream list is queried about every
        // 2 seconds. firstElement stops the polling at the first "active" status. An empty stream
        // list ends everything with an error, and a stream that never becomes active keeps polling
        // until disposed.
        return Single.just(true)
                .delay(2, TimeUnit.SECONDS)
                .flatMap(o -> Single.create((SingleOnSubscribe<LiveStreamStatus>)emitter -> {
                    if (!emitter.isDisposed()) {
                        List<LiveStream> streamList = YoutubeLiveApi.listStreams(youtube, event);
                        if (streamList.isEmpty()) {
                            if (!emitter.isDisposed()) emitter.onError(new IllegalStateException("empty live stream?"));
                        } else {
                            // Only the first listed stream is checked.
                            LiveStreamStatus status = streamList.get(0).getStatus();
                            Log.d(TAG, "Current live stream status: " + status.getStreamStatus() +
                                    " health status: " + status.getHealthStatus().getStatus());
                            if (!emitter.isDisposed()) emitter.onSuccess(status);
                        }
                    }
                }))
                .repeat()
                .filter(status -> TextUtils.equals(status.getStreamStatus(), "active"))
                .firstElement()
                .flatMapCompletable(status -> io.reactivex.Completable.fromAction(() -> YoutubeLiveApi.goLive(youtube, event.getVideoId())))
                .doAfterTerminate(() -> Log.d(TAG, "startEvent is terminated"));
    }

    /**
     * Completes without any API call when the network is down or either argument is null, so
     * ending still succeeds offline.
     */
    private static io.reactivex.Completable endEventTask(YouTube youtube,
                                               YoutubeLiveEvent event) {
        Log.d(TAG, "endEventTask");

        return io.reactivex.Completable.fromAction(()->{
            if (!NetworkUtils.isNetworkAvailable(OmniApplication.getInstance())) {
                Log.d(TAG,"Network is not available, ignore end event task");
                return;
            }

            if (youtube == null || event == null) {
                return;
            }

            YoutubeLiveApi.completeBroadcast(youtube, event.getVideoId());
        }).doAfterTerminate(() -> Log.d(TAG, "endEventTask is terminated"));
    }

    public Flowable<LiveStatistics> pollStatistics(StreamTarget event) {
        Log.d(TAG, "pollingLiveStreamStatics");

        // repeatWhen delays each resubscription by 10 seconds after a successful fetch, so counts
        // refresh about every 10 seconds plus the call time. An error ends the Flowable.
        return fetchStatistics(event)
                .repeatWhen(observable ->
                    observable.delay(10, TimeUnit.SECONDS))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Single<LiveStatistics> fetchStatistics(StreamTarget event) {
        return Single.fromCallable(()->{
            // The target must be a YoutubeLiveEvent; the cast runs inside the callable, so any
            // other type arrives as an onError.
            VideoStatistics response = YoutubeLiveApi.getStatistics(youtube, ((YoutubeLiveEvent)event).getVideoId());
            return new LiveStatistics(response);
        })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // Keeps fetching chat messages, waiting the interval returned by the last response.
    public Flowable<List<LiveChatMessage>> getLiveChatMessages(YoutubeLiveEvent event) {
        // Runs a blocking loop on its own new thread until the subscriber cancels. BUFFER keeps
        // every emitted list when the consumer is slower than the loop.
        return Flowable.<List<LiveChatMessage>>create(emitter->{
            String pageToken = "";
            // Used until the first successful response supplies an interval, and kept after
            // failures.
            long sleepTime = 3000;

            // Cancellation is checked once per pass, so the loop can run one more sleep after a
            // cancel.
            while (!emitter.isCancelled()) {
                try {
                    LiveChatMessageListResponse response = YoutubeLiveApi.fetchChatMessages(youtube,
                            event.getBroadcast().getSnippet().getLiveChatId(), pageToken);
                    if (!emitter.isCancelled()) {
                        emitter.onNext(response.getItems());
                    }
                    pageToken = response.getNextPageToken();
                    // For example, a response reporting 5000 makes the next wait 5 seconds.
                    sleepTime = response.getPollingIntervalMillis();
                } catch (Throwable throwable) {
                    // Failures are logged and retried after the current wait; they never reach the
                    // subscriber as errors.
                    Log.w(TAG, "getLiveChatMessageList failed, error: " + throwable);
                }
                try {
                    // An interrupted sleep is ignored, and the loop goes straight back to its
                    // cancellation check.
                    Thread.sleep(sleepTime);
                } catch (Exception ex) {
                    // no-op
                }
            }
        }, io.reactivex.BackpressureStrategy.BUFFER)
        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * No scheduler is set here; the caller must move the blocking delete off the main thread.
     */
    public io.reactivex.Completable deleteLiveBroadcast(YoutubeLiveEvent event) {
        Log.d(TAG, "deleteLiveBroadcast");

        return io.reactivex.Completable.fromAction(() -> {
            YoutubeLiveApi.deleteBroadcast(youtube, event.getVideoId());
        });
    }
}
