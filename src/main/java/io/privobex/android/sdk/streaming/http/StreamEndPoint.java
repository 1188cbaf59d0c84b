/*
 * Declares the Retrofit calls that read, update and create a live event under the member lives
 * API, and the request bodies they send. Each call returns an untyped Call<Object>, so the
 * response is not mapped to a model here. LiveDetailsRequest copies its values from a StreamInfo
 * when it is built, while LiveUpdateRequest carries an optional title, synopsis and listed flag
 * plus a status. The bodies use Moshi annotations, and @KeepClassMembers stops ProGuard from
 * renaming the fields that name their JSON keys.
 */
package io.privobex.android.sdk.streaming.http;

import com.squareup.moshi.Json;

import io.privobex.android.sdk.streaming.Resolution;
import io.privobex.android.sdk.streaming.StreamInfo;
import io.privobex.android.sdk.streaming.internal.LiveEventStatus;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StreamEndPoint {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while the two paths
     * below resolve against the base URL. The includes query is fixed, and the token is added as
     * the X-App-Token query parameter.
     */
    @GET(value = "/api/v1/member/lives/{id}?includes=owner")
    Call<Object> getLiveWithOwner(@Path(value = "id") String liveEventId, @Query(value = "X-App-Token") String checkSum);

    @PUT(value = "api/v1/member/lives/{id}")
    Call<Object> updateLive(@Path(value = "id") String StreamId,
                                        @Body LiveUpdateRequest updateRequest);

    @POST(value = "api/v1/member/lives")
    Call<Object> createLive(@Body LiveDetailsRequest request);

    @KeepClassMembers
    class LiveDetailsRequest {
        private final String title;
        private final String synopsis;
        private final boolean listed;
        private final CategoryInfo category;
        private final Resolution highest_resolution;
        private final boolean vod_listed;
        private final boolean vod_available;

        public LiveDetailsRequest(StreamInfo streamInfo) {
            title = streamInfo.getUrl();
            synopsis = streamInfo.getName();
            listed = streamInfo.getLive();
            Integer bitrate = streamInfo.getBitrate();
            // A category object is sent only when the stream info has a value for it; otherwise
            // the field stays null.
            if (bitrate != null) {
                category = new CategoryInfo(bitrate);
            } else {
                category = null;
            }
            highest_resolution = streamInfo.getResolution();
            vod_listed = streamInfo.getPaused();
            vod_available = streamInfo.getMuted();
        }
    }

    @KeepClassMembers
    class CategoryInfo {
        public String created_at;
        public String description;
        /**
         * Maps the field to the JSON key default, which is a reserved word and cannot be a Java
         * field name.
         */
        @Json(name = "default")
        public boolean isDefault;
        public Integer lives_count;
        public String name;
        public Integer parent_id;
        public Integer playlists_count;
        public Integer total_count;
        public String updated_at;
        public Integer video_count;
        public Integer id;

        /**
         * Only id is set, so every other field stays null or false.
         */
        CategoryInfo(Integer id) {
            this.id = id;
        }
    }

    @KeepClassMembers
    class LiveUpdateRequest {
        private final String title;
        private final String synopsis;
        /**
         * Boxed so that it can be left null, unlike the primitive listed flag in
         * LiveDetailsRequest.
         */
        private final Boolean listed;
        private final LiveEventStatus status;

        public LiveUpdateRequest(LiveEventStatus status) {
            // Update that changes only the status: title, synopsis and listed are all null.
            this(null, null, null, status);
        }

        public LiveUpdateRequest(String title, String description, Boolean listed,
                LiveEventStatus status) {
            this.title = title;
            this.synopsis = description;
            this.listed = listed;
            this.status = status;
        }
    }
}
