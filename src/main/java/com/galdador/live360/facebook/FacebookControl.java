/*
 * Wraps FacebookApi Graph calls in RxJava chains that run the requests on the io scheduler and
 * deliver results on the Android main thread. createLiveVideo registers a video, builds a
 * LiveEventData from the reply and connects the inherited stream controller to it; endLiveVideo
 * stops streaming before ending the video. Statistics come from two chained queries merged into
 * one LiveStatistics, which can be polled. getPageAccounts joins the user, their pages and the
 * page pictures into PageAccount entries.
 */
package com.galdador.live360.facebook;

import android.util.ArrayMap;
import android.util.Log;

import com.galdador.live360.AbstractStreamController;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.privobex.android.sdk.streaming.StreamingClient;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FacebookControl extends AbstractStreamController {

    public FacebookControl(StreamingClient client) {
        super(client);
    }

    public Single<LiveEventData> createLiveVideo(
            String userId, String accessToken, String streamId,
            String title, FacebookApi.Configuration params,
            boolean previewOnly) {
        FacebookApi.setAccessToken(accessToken);
        return FacebookApi.createLiveVideo(userId, accessToken, streamId, title, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(responseData -> {
                    // The event is built from the Graph reply's id and stream_url, with streamId
                    // stored as the page id.
                    LiveEventData data = new LiveEventData();
                    data.setVideoId(responseData.id);
                    data.setStreamUrl(responseData.stream_url);
                    data.setPageId(streamId);
                    data.setTitle(title);
                    data.setStartTime(System.currentTimeMillis());
                    // A preview-only event is marked ended, and FacebookEndFragment hides its
                    // second button for such events.
                    data.setEnded(previewOnly);
                    // connect(data) is a Completable. toSingleDefault emits the same data once it
                    // completes, and an error from connect fails the whole Single instead.
                    return connect(data)
                            .toSingleDefault(data)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(data -> {
                    // The start time is taken again after connect has finished, so getId(), which
                    // returns startTime, measures from when streaming connected rather than from
                    // when the video was created.
                    data.setStartTime(System.currentTimeMillis());
                });
    }

    public Completable endLiveVideo(LiveEventData liveEventData) {
        // andThen subscribes to the Graph end call only after stopStreaming completes. If stopping
        // fails, the video is not ended and the error reaches the subscriber.
        return stopStreaming()
                .andThen(FacebookApi.endLiveVideo(liveEventData.getVideoId()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Single<Boolean> deleteLiveVideo(LiveEventData data) {
        return FacebookApi.deleteVideo(data.getVideoId())
                .map(result -> result.success)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Single<LiveStatistics> getVideoStatistics(LiveEventData data) {
        // The live-video query runs first and the reactions query runs after it succeeds.
        // first(new LiveStatistics()) turns the one-item Flowable back into a Single, and its
        // empty default is used only if nothing is emitted.
        return FacebookApi.queryLiveVideoStatistics(data.getVideoId())
                .map(response -> {
                    LiveStatistics statistics = new LiveStatistics();
                    // The permalink is stored as the statistics' video id, and
                    // LiveEventData.getShareUrl appends it to the Facebook domain.
                    statistics.setVideoId(response.permalink_url);
                    statistics.setViewCount(BigInteger.valueOf(response.total_views));
                    statistics.setLiveViewCount(BigInteger.valueOf(response.live_views));
                    return statistics;
                })
                .toFlowable()
                .flatMap(
                        statistics -> FacebookApi.queryReactionsStatistics(data.getVideoId()).toFlowable(),
                        (statistics, response) -> {
                            // The combiner writes the reaction counts into the same LiveStatistics
                            // object the first stage created. An error in either query fails the
                            // result.
                            statistics.setLikeCount(
                                    BigInteger.valueOf(response.reaction_like.summary.total_count));
                            statistics.setLoveCount(
                                    BigInteger.valueOf(response.reactions_love.summary.total_count));
                            statistics.setWowCount(
                                    BigInteger.valueOf(response.reactions_wow.summary.total_count));
                            statistics.setHahaCount(
                                    BigInteger.valueOf(response.reactions_haha.summary.total_count));
                            statistics.setSadCount(
                                    BigInteger.valueOf(response.reaction_sad.summary.total_count));
                            statistics.setAngryCount(
                                    BigInteger.valueOf(response.reaction_angry.summary.total_count));
                            return statistics;
                        })
                .first(new LiveStatistics())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Queries the statistics again every 10 seconds after each result.
     */
    public Flowable<LiveStatistics> getVideoStatisticsWithTimeout(LiveEventData data) {
        // Each resubscription reruns both queries, so the first result arrives at once and polling
        // goes on until disposed. An error is not retried and ends the Flowable.
        return getVideoStatistics(data)
                .repeatWhen(completions -> completions.delay(10L, TimeUnit.SECONDS))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Flowable<FacebookApi.QueryCommentsResponse> getComments(LiveEventData data) {
        return FacebookApi.queryComments(data.getVideoId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Single<List<PageAccount>> getPageAccounts() {
        Single<FacebookApi.QueryAccountsResponse> accountSource = FacebookApi.queryAccounts();
        Single<FacebookApi.QueryPictureResponse> pageSources = accountSource
                .flatMap((Function<FacebookApi.QueryAccountsResponse,
                        io.reactivex.SingleSource<FacebookApi.QueryPictureResponse>>) accounts -> {
                    // One picture request covers "me" first and then every page id; with no pages,
                    // only "me" is queried.
                    List<String> pageIds = new ArrayList<>(accounts.data.length);
                    pageIds.add("me");
                    for (FacebookApi.PageInfo info : accounts.data) {
                        Log.d("FacebookControl", "name=" + info.name
                                + " id=" + info.id);
                        pageIds.add(info.id);
                    }
                    return FacebookApi.queryPictures(pageIds);
                });
        return Single.zip(
                FacebookApi.queryUser("me"),
                accountSource,
                pageSources,
                (user, accounts, info) -> {
                    // Output follows the order of the picture results, and a picture whose id is
                    // neither a known page nor "me" is dropped. The zip fails if any of its three
                    // sources fails.
                    List<PageAccount> pageAccounts = new ArrayList<>(accounts.data.length + 1);
                    ArrayMap<String, FacebookApi.PageInfo> map =
                            new ArrayMap<>(accounts.data.length);
                    // Pages are indexed by id so each picture can find its page's name and token;
                    // a duplicate id keeps the last page.
                    for (FacebookApi.PageInfo pageInfo : accounts.data) {
                        map.put(pageInfo.id, pageInfo);
                    }
                    // Example: for pages p1 and p2, pageIds is [me, p1, p2], and pictures for me,
                    // p1 and p2 yield three PageAccounts, with p1 and p2 carrying their page
                    // tokens.
                    for (FacebookApi.PictureInfo pictureInfo : info.data) {
                        if (map.containsKey(pictureInfo.id)) {
                            FacebookApi.PageInfo pageInfo = map.get(pictureInfo.id);
                            PageAccount pageAccount = PageAccount.create(
                                    pageInfo.id, pageInfo.name, pageInfo.access_token, pictureInfo);
                            pageAccounts.add(pageAccount);
                        } else if (pictureInfo.id.equals("me")) {
                            // The user's own entry keeps the id "me", which MainFragment looks for,
                            // and uses the current login token rather than a page token.
                            String token = com.facebook.AccessToken.getCurrentAccessToken().getToken();
                            PageAccount pageAccount = PageAccount.create(
                                    pictureInfo.id, user.name, token, pictureInfo);
                            pageAccounts.add(pageAccount);
                        }
                    }
                    return pageAccounts;
                });
    }
}
