/*
 * Calls the Facebook Graph API to register an encoder, create, end and delete live videos, read
 * view and reaction counts, poll a post's comments, and list accounts, users and profile pictures.
 * Each call fills a Bundle, runs a GraphRequest with executeAndWait, turns a reply that carries an
 * error into FacebookApiException, and parses the JSON with Gson into one of the nested
 * public-field classes. The stream-returning calls block an RxJava io thread and deliver on the
 * Android main thread. The only shared state is the static accessToken, which setAccessToken must
 * fill before queryComments is subscribed.
 */
package com.galdador.live360.facebook;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galdador.live360.OmniApplication;
import com.galdador.live360.util.NetworkUtils;
import com.galdador.live360.util.Preconditions;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Static wrappers around single Facebook Graph API requests. Methods returning a stream build and
 * start their request only inside the emitter lambda. Each emitter then gets either onError(exception)
 * once, or onNext(value) followed by onComplete().
 */
public class FacebookApi {
    private static final String TAG = FacebookApi.class.getSimpleName();

    /**
     * Set only by setAccessToken and read only by queryComments through getAccessToken. Every
     * other request uses AccessToken.getCurrentAccessToken() directly.
     */
    private static AccessToken accessToken = null;

    /**
     * deviceId must be non-null, because its toString() form is sent as "device_id". The callback
     * gets either onError(...) with the error, or onNext(...) then onComplete().
     */
    static final void registerLiveEncoder(String name, String brand, String model, String version, UUID deviceId, Subscriber callback) {
        Bundle parameters = new Bundle();
        parameters.putString("name", name);
        parameters.putString("brand", brand);
        parameters.putString("model", model);
        parameters.putString("version", version);
        parameters.putString("device_id", deviceId.toString());


        // Unlike the stream wrappers, nothing here catches an exception thrown while building or
        // sending the request, so such an exception propagates to the caller instead of reaching
        // callback.onError.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/live_encoders",
                parameters,
                HttpMethod.POST,
                response -> {
                    FacebookRequestError e = response.getError();
                    if (e != null) {
                        callback.onError(new FacebookApiException(response));
                    } else {
                        try {
                            String responseText = response.getJSONObject().toString();
                            // Gson maps the reply's id key onto LiveEncodersResponse.id. A null
                            // JSON body or a parse failure throws inside this try, and the
                            // callback then gets onError instead of onNext.
                            LiveEncodersResponse encodersResponse = new Gson().fromJson(responseText, FacebookApi.LiveEncodersResponse.class);
                            callback.onNext(encodersResponse);
                            callback.onComplete();
                        } catch (Exception e2) {
                            callback.onError(e2);
                        }
                    }
                });

        // Blocks the calling thread until the reply is back. This method adds no scheduler, so the
        // caller decides which thread waits.
        request.executeAndWait();
    }

    /**
     * Requires a current SDK token, because every field except the token string is read from it;
     * with no logged-in token, t.getApplicationId() throws NullPointerException. Calling it again
     * replaces the stored token, and a running queryComments loop uses the new one on its next
     * page request.
     */
    public static void setAccessToken(String accessToken) {
        // copy the current token's details, replacing only the token string
        AccessToken  t = AccessToken.getCurrentAccessToken();
        FacebookApi.accessToken = new AccessToken(accessToken,
                t.getApplicationId(),
                t.getUserId(),
                t.getPermissions(),
                t.getDeclinedPermissions(),
                t.getSource(),
                t.getExpires(),
                t.getLastRefresh());
    }


    /**
     * Throws NullPointerException through Preconditions.checkNotNull until setAccessToken has run.
     * queryComments calls this for every page request rather than once.
     */
    private static AccessToken getAccessToken() {
        Preconditions.checkNotNull(accessToken);
        return accessToken;
    }

    /**
     * The request gets null where the others pass AccessToken.getCurrentAccessToken(). The
     * accessToken argument is sent instead as the "access_token" parameter, and the video is
     * created under pageId.
     */
    public static Single<LiveVideosResponse> createLiveVideo(String pageId, final String accessToken,
                                                        String videoTitle, String videoDescription, Configuration configuration) {
        // Single.fromPublisher turns the emitter's onNext followed by onComplete into a single
        // success value, and an onError into a failed Single.
        return Single
                .fromPublisher((Publisher<LiveVideosResponse>) emitter -> {
                    // A null configuration, or any other throw while building the parameters,
                    // lands in the outer catch and becomes onError, so the request is never sent.
                    try {
                        Bundle parameters = new Bundle();
                        parameters.putString("title", videoTitle);
                        parameters.putString("description", videoDescription);

                        parameters.putString("status", "LIVE_NOW");
                        // Configuration.is360 defaults to true, so a Configuration left untouched
                        // asks for a spherical video.
                        parameters.putBoolean("is_spherical", configuration.is360);

                        // For privacy 3 this sends {"value":"SELF"}. For a privacy outside 1 to 3
                        // the value is null, which Gson leaves out by default, so the parameter
                        // becomes {}.
                        parameters.putString("privacy",
                                new Gson().toJson(new PrivacyObject(configuration.parsePrivacyString())));

                        parameters.putString("access_token", accessToken);
                        final GraphRequest request = new  GraphRequest(
                                null,
                                "/" + pageId + "/live_videos",
                                parameters,
                                HttpMethod.POST,
                                response -> {
                                    FacebookRequestError error = response.getError();
                                    if (error != null) {
                                        Log.d(TAG, error.toString());
                                        Log.d(TAG, error.getErrorMessage());
                                        // The error is logged twice, once in full and once as its
                                        // message only, before being wrapped. Either way the
                                        // subscriber only sees the FacebookApiException.
                                        emitter.onError(new FacebookApiException(response));
                                    } else {
                                        try {
                                            String responseText = response.getJSONObject().toString();
                                            // The id and the plain and secure stream URLs, with
                                            // their secondary-URL arrays, are copied from the JSON
                                            // keys of the same names.
                                            LiveVideosResponse result = new Gson().fromJson(responseText, FacebookApi.LiveVideosResponse.class);
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        } catch (Exception e) {
                                            emitter.onError(e);
                                        }
                                    }
                                });

                        request.executeAndWait();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static io.reactivex.Completable endLiveVideo(final String videoId) {
        // Completable.fromPublisher discards the onNext value and reports only completion or
        // error.
        return io.reactivex.Completable.fromPublisher((Publisher<Object>) emitter -> {
            // With no network reported, no request is made and the Completable still completes
            // normally. The only trace of the skipped request is the debug log.
            if (NetworkUtils.isNetworkAvailable(OmniApplication.getInstance())) {
                try {
                    Bundle parameters = new Bundle();
                    parameters.putBoolean("end_live_video", true);

                    // The request posts end_live_video=true to the video's own node, "/" +
                    // videoId, using the current SDK token.
                    GraphRequest request = new GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "/" + videoId,
                            parameters,
                            HttpMethod.POST,
                            response -> {
                                FacebookRequestError e = response.getError();
                                if (e != null) {
                                    emitter.onError(new FacebookApiException(response));
                                } else {
                                    try {
                                        // The true value only satisfies the emitter; the
                                        // Completable subscriber never sees it.
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    } catch (Exception e2) {
                                        emitter.onError(e2);
                                    }
                                }
                            });

                    request.executeAndWait();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            } else {
                Log.d(TAG, "Network is not available, ignore end live video task");
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Single<DeleteVideoResponse> deleteVideo(final String videoId) {
        return Single
                .fromPublisher((Publisher<DeleteVideoResponse>) emitter -> {
                    try {
                        // Sends DELETE to "/" + videoId with null parameters. The reply's success
                        // flag goes into DeleteVideoResponse.success, which is package-private, so
                        // only code in this package can read it.
                        GraphRequest request = new GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/" + videoId,
                                null,
                                HttpMethod.DELETE,
                                response -> {
                                    FacebookRequestError e = response.getError();
                                    if (e != null) {
                                        emitter.onError(new FacebookApiException(response));
                                    } else {
                                        try {
                                            String responseText = response.getJSONObject().toString();
                                            DeleteVideoResponse deleteVideoResponse = new Gson().fromJson(responseText, DeleteVideoResponse.class);
                                            emitter.onNext(deleteVideoResponse);
                                            emitter.onComplete();
                                        } catch (Exception e2) {
                                            emitter.onError(e2);
                                        }
                                    }
                                });

                        request.executeAndWait();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Single<QueryLiveVideoStatisticsResponse> queryLiveVideoStatistics(final String videoId) {
        return Single
                .fromPublisher((Publisher<QueryLiveVideoStatisticsResponse>) emitter -> {
                    try {
                        Bundle parameters = new Bundle();
                        // Limits the reply to three fields. Any of them missing leaves the
                        // matching int at 0 or the URL null.
                        parameters.putString("fields", "permalink_url,live_views,total_views");
                        GraphRequest request = new GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/" + videoId,
                                parameters,
                                HttpMethod.GET,
                                response -> {
                                    FacebookRequestError e = response.getError();
                                    if (e != null) {
                                        emitter.onError(new FacebookApiException(response));
                                    } else {
                                        try {
                                            String responseText = response.getJSONObject().toString();
                                            QueryLiveVideoStatisticsResponse queryLiveVideoStatisticsResponse
                                                    = new Gson().fromJson(responseText, QueryLiveVideoStatisticsResponse.class);
                                            emitter.onNext(queryLiveVideoStatisticsResponse);
                                            emitter.onComplete();
                                        } catch (Exception e2) {
                                            emitter.onError(e2);
                                        }
                                    }
                                });

                        request.executeAndWait();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Single<QueryReactionsStatisticsResponse> queryReactionsStatistics(String postId) {
        return Single.fromPublisher((Publisher<QueryReactionsStatisticsResponse>) emitter -> {
            try {
                Bundle parameters = new Bundle();
                // Each clause asks for zero reaction items but for the total_count summary of one
                // reaction type, renamed with as(...). Gson fills a field only when its name
                // equals the alias. For example, as(reaction_like) ends up in
                // reaction_like.summary.total_count, so these aliases and the fields of
                // QueryReactionsStatisticsResponse must change together.
                parameters.putString("fields", ("reactions.type(LIKE).limit(0).summary(total_count).as(reaction_like)"
                        + ",reactions.type(LOVE).limit(0).summary(total_count).as(reactions_love)"
                        + ",reactions.type(WOW).limit(0).summary(total_count).as(reactions_wow)"
                        + ",reactions.type(HAHA).limit(0).summary(total_count).as(reactions_haha)"
                        + ",reactions.type(SAD).limit(0).summary(total_count).as(reaction_sad)"
                        + ",reactions.type(ANGRY).limit(0).summary(total_count).as(reaction_angry)"));
                // postId is used as the path exactly as given, with no leading slash added, unlike
                // the video calls above.
                GraphRequest request = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        postId,
                        parameters,
                        HttpMethod.GET,
                        response -> {
                            FacebookRequestError e = response.getError();
                            if (e != null) {
                                emitter.onError(new FacebookApiException(response));
                            } else {
                                try {
                                    String responseText = response.getJSONObject().toString();
                                    QueryReactionsStatisticsResponse queryReactionsStatisticsResponse
                                            = new Gson().fromJson(responseText, QueryReactionsStatisticsResponse.class);
                                    emitter.onNext(queryReactionsStatisticsResponse);
                                    emitter.onComplete();
                                } catch (Exception e2) {
                                    emitter.onError(e2);
                                }
                            }
                        });

                request.executeAndWait();
            } catch (Exception e) {
                emitter.onError(e);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Follows a post's comments in a blocking loop and emits each page as it arrives. Once no next
     * page exists, it waits and asks again from the last cursor, picking up newly posted comments.
     * It stops on a request error, a parse failure, or when emitter.isCancelled() returns true.
     */
    public static Flowable<QueryCommentsResponse> queryComments(String postId) {
        // The loop below occupies an io thread for as long as the subscription lasts.
        // BackpressureStrategy.BUFFER keeps every emitted page queued until the main-thread
        // subscriber takes it.
        return Flowable
                .<QueryCommentsResponse>create(emitter -> {
                    // Holds the cursor of the last page seen across passes, so a repeated poll
                    // resumes after the newest comment instead of starting from the first one.
                    String after = null;
                    // Set only on a request or parse failure. Cancellation ends the loop through
                    // the isCancelled() test instead.
                    boolean noMoreData = false;
                    // Cancellation is checked only here, so a cancel that comes during a request
                    // or during the five-second sleep takes effect on the next pass.
                    while (!noMoreData && !emitter.isCancelled()) {
                        Bundle parameters = new Bundle();
                        parameters.putString("order", "chronological");
                        // TextUtils.isEmpty treats null and "" alike, so the first request is sent
                        // without an after parameter.
                        if (!TextUtils.isEmpty(after)) {
                            parameters.putString("after", after);
                        }
                        // Unlike the other calls, this uses the token from setAccessToken and
                        // passes null where the others pass a response lambda. The reply is taken
                        // from the return value of request.executeAndWait().
                        GraphRequest request = new GraphRequest(
                                getAccessToken(),
                                postId + "/comments",
                                parameters,
                                HttpMethod.GET,
                                null);
                        Log.d(TAG, "request= " + request.toString());
                        // Blocks until the reply arrives. Because no callback was given, the
                        // response is handled right here on the loop's thread.
                        GraphResponse response = request.executeAndWait();
                        FacebookRequestError e = response.getError();
                        if (e != null) {
                            emitter.onError(new FacebookApiException(response));
                            noMoreData = true;
                        } else {
                            Log.d(TAG, "response= " + response.getRawResponse());
                            boolean hasNext = false;
                            try {
                                String responseText = response.getJSONObject().toString();
                                QueryCommentsResponse result = new Gson().fromJson(responseText, QueryCommentsResponse.class);
                                // A reply without paging keeps the previous cursor and leaves
                                // hasNext false, so the loop waits and asks again from the same
                                // place. Trace: page 1 has paging.next set, so page 2 is requested
                                // at once with its cursors.after; page 2 has no next, so its after
                                // is kept and the loop sleeps before asking again.
                                if (result.paging != null) {
                                    hasNext = result.paging.next != null;
                                    after = result.paging.cursors.after;
                                }
                                // Every successful page is emitted, including one whose data array
                                // is empty because no new comments arrived.
                                emitter.onNext(result);
                            } catch (Exception e2) {
                                emitter.onError(e2);
                                noMoreData = true;
                            }

                            // The sleep happens only after a successful reply without a next page.
                            // With a next page the loop asks again at once, and after a failure it
                            // exits without waiting.
                            if (!noMoreData && !hasNext) {
                                // no next page yet: wait 5 seconds before polling again
                                try {
                                    Thread.sleep(5 * 1000);
                                } catch (InterruptedException ignore) {
                                }
                            }
                        }
                    }

                    // Skipped when emitter.isCancelled() is true, the same test that ends the loop early.
                    if (!emitter.isCancelled()) {
                        emitter.onComplete();
                    }

                }, io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Single<QueryAccountsResponse> queryAccounts() {
        return Single
                .fromPublisher((Publisher<QueryAccountsResponse>) emitter -> {
                    try {
                        Bundle parameters = new Bundle();
                        // The Bundle is left empty, so the Graph API's default fields for
                        // /me/accounts are returned. Only this first page is parsed; its paging
                        // object is kept but never followed.
                        GraphRequest request = new GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/me/accounts",
                                parameters,
                                HttpMethod.GET,
                                response -> {
                                    FacebookRequestError e = response.getError();
                                    if (e != null) {
                                        emitter.onError(new FacebookApiException(response));
                                    } else {
                                        try {
                                            String responseText = response.getJSONObject().toString();
                                            QueryAccountsResponse queryAccountsResponse
                                                    = new Gson().fromJson(responseText, QueryAccountsResponse.class);
                                            emitter.onNext(queryAccountsResponse);
                                            emitter.onComplete();
                                        } catch (Exception e2) {
                                            emitter.onError(e2);
                                        }
                                    }
                                });

                        request.executeAndWait();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Single<User> queryUser(String userId) {
        return Single
                .fromPublisher((Publisher<User>) emitter -> {
                    try {
                        // Sends GET to "/" + userId with no fields parameter. Gson fills only id
                        // and name and ignores any other keys in the reply.
                        GraphRequest request = new GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/" + userId,
                                null,
                                HttpMethod.GET,
                                response -> {
                                    FacebookRequestError e = response.getError();
                                    if (e != null) {
                                        emitter.onError(new FacebookApiException(response));
                                    } else {
                                        try {
                                            String responseText = response.getJSONObject().toString();
                                            User user
                                                    = new Gson().fromJson(responseText, User.class);
                                            emitter.onNext(user);
                                            emitter.onComplete();
                                        } catch (Exception e2) {
                                            emitter.onError(e2);
                                        }
                                    }
                                });

                        request.executeAndWait();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Single<QueryPictureResponse> queryPictures(List<String> userIds) {
        return Single
                .fromPublisher((Publisher<QueryPictureResponse>) emitter -> {
                    try {
                        Bundle parameters = new Bundle();
                        // redirect=false asks for the picture data as JSON rather than a redirect
                        // to the image itself.
                        parameters.putBoolean("redirect", false);
                        // The ids are joined with commas, so ["10","20"] becomes "10,20" and a
                        // single request covers all the users.
                        parameters.putString("ids", TextUtils.join(",", userIds));

                        GraphRequest request = new GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/picture",
                                parameters,
                                HttpMethod.GET,
                                response -> {
                                    FacebookRequestError e = response.getError();
                                    if (e != null) {
                                        emitter.onError(new FacebookApiException(response));
                                    } else {
                                        try {
                                            // Reads the raw reply string rather than
                                            // getJSONObject, and hands the whole id-keyed object
                                            // to PictureDeserializer, which the GsonBuilder
                                            // registers for QueryPictureResponse.
                                            String responseText = response.getRawResponse();
                                            QueryPictureResponse queryPictureResponses
                                                    = new GsonBuilder()
                                                    .registerTypeAdapter(QueryPictureResponse.class, new PictureDeserializer())
                                                    .create()
                                                    .fromJson(responseText, QueryPictureResponse.class);

                                            emitter.onNext(queryPictureResponses);
                                            emitter.onComplete();
                                        } catch (Exception e2) {
                                            emitter.onError(e2);
                                        }
                                    }
                                });

                        request.executeAndWait();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Gson sets each field of this and the response classes below from the JSON key with the same
     * name. A key absent from a reply leaves the field null, 0 or false.
     */
    public static class LiveEncodersResponse {
        public String id;
    }

    public static class LiveVideosResponse {
        public String id;
        public String stream_url;
        public String[] stream_secondary_urls;
        public String secure_stream_url;
        public String[] secure_stream_secondary_urls;
    }

    public static class QueryLiveVideoStatisticsResponse {
        public String permalink_url;
        public int live_views;
        public int total_views;
    }

    /**
     * success stays false whenever the reply lacks the key.
     */
    public static class DeleteVideoResponse {
        boolean success;
    }

    /**
     * Each field name must equal an as(...) alias in queryReactionsStatistics. The mix of
     * reaction_ and reactions_ prefixes matches those aliases one for one.
     */
    public static class QueryReactionsStatisticsResponse {
        Reaction reaction_like;
        Reaction reactions_love;
        Reaction reactions_wow;
        Reaction reactions_haha;
        Reaction reaction_sad;
        Reaction reaction_angry;
    }
    /**
     * A count is read as reaction.summary.total_count. A reaction type missing from the reply
     * leaves its Reaction field null.
     */
    public static class Reaction {
        Summary summary;
    }

    public static class Summary {
        public int total_count;
    }

    public static class QueryAccountsResponse {
        public PageInfo[] data;
        public Paging paging;
    }

    public static class PageInfo {
        String access_token;
        String category;
        String name;
        String id;
        String[] perms;
    }

    /**
     * queryComments reads paging.next only to test it against null, and takes paging.cursors.after
     * as the cursor for its next request.
     */
    public static class QueryCommentsResponse {
        public Comment[] data;
        public Paging paging;
    }

    /**
     * Serves both as queryUser's result and as the author of each Comment.
     */
    public static class User {
        String id;
        String name;
    }

    /**
     * created_time is kept as the raw string from the reply and is never parsed into a date.
     */
    public static class Comment {
        User from;
        String id;
        String message;
        String created_time;
    }

    public static class Paging {
        Cursors cursors;
        String next;
        String previous;
    }

    public static class Cursors {
        String before;
        String after;
    }

    /**
     * Filled by PictureDeserializer rather than by the usual field-by-key mapping, because the
     * reply is an object keyed by id, not a data array.
     */
    public static class QueryPictureResponse {
        public PictureInfo[] data;
    }

    /**
     * id comes from the reply's key, which PictureDeserializer sets after parsing; width, height,
     * url and is_silhouette come from the inner data object.
     */
    static public class PictureInfo {
        String id;
        String url;
        int width;
        int height;
        boolean is_silhouette;
    }

    /**
     * Serialised with Gson into the privacy parameter of createLiveVideo.
     */
    public static class PrivacyObject {
        public String value;

        public PrivacyObject(String value) {
            this.value = value;
        }
    }

    public static class Configuration {
        public static final String PRIVACY_EVERYONE = "EVERYONE";
        public static final String PRIVACY_ALL_FRIENDS = "ALL_FRIENDS";
        public static final String PRIVACY_SELF = "SELF";

        @Retention(RetentionPolicy.CLASS)
        @interface PRIVACY {
        }

        /**
         * Defaults to 0, which parsePrivacyString maps to null, so it must be set to 1, 2 or 3 for
         * the privacy object to carry a value.
         */
        public int privacy;

        public boolean is360 = true;

        @PRIVACY
        String parsePrivacyString() {
            // Uses this instance's privacy field, so createLiveVideo sends whatever value the
            // caller stored there.
            return parsePrivacyString(privacy);
        }

        @PRIVACY
        static String parsePrivacyString(@PRIVACY int privacy) {
            String privacyString;
            // Maps 1 to EVERYONE, 2 to ALL_FRIENDS and 3 to SELF. Any other value, including the
            // default 0, gives null.
            switch (privacy) {
                case 1:
                    privacyString = PRIVACY_EVERYONE;
                    break;
                case 2:
                    privacyString = PRIVACY_ALL_FRIENDS;
                    break;
                case 3:
                    privacyString = PRIVACY_SELF;
                    break;
                default:
                    privacyString = null;
            }

            return privacyString;
        }
    }

    // Maps a response keyed by user id to an array of picture infos carrying that id
    public static class PictureDeserializer implements JsonDeserializer<QueryPictureResponse> {

        @Override
        public QueryPictureResponse deserialize(com.google.gson.JsonElement element, Type type, JsonDeserializationContext context) throws com.google.gson.JsonParseException {
            // A fresh Gson with no adapters registered parses each inner data object into
            // PictureInfo.
            Gson gson = new Gson();
            JsonObject pictures = element.getAsJsonObject();

            Set<java.lang.String> keys = pictures.keySet();
            // The array is sized to the number of keys, and the loop fills one slot per key in the
            // object's key order, so no slot stays null. For example, {"10":{"data":{"width":50}}}
            // gives one PictureInfo with id "10" and width 50.
            PictureInfo[] infos = new PictureInfo[keys.size()];

            int i = 0;
            for (String key : keys) {
                // A key whose value has no data object makes gson.fromJson return null, so setting
                // info.id then throws NullPointerException, which queryPictures reports through
                // onError.
                com.google.gson.JsonElement d = pictures.getAsJsonObject(key).getAsJsonObject("data");
                PictureInfo info = gson.fromJson(d, PictureInfo.class);
                info.id = key;
                infos[i++] = info;
            }

            QueryPictureResponse queryPictureResponse = new QueryPictureResponse();
            queryPictureResponse.data = infos;
            return queryPictureResponse;
        }
    }


}
