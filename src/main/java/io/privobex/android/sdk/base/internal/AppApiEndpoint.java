/*
 * Retrofit interface for app-level token calls. validate posts the client id and signature as
 * query parameters and parses a TokenResponse. refreshToken posts a refresh token and returns an
 * untyped body.
 */
package io.privobex.android.sdk.base.internal;

import proguard.annotation.KeepClassMembers;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppApiEndpoint {
    @POST("/api/v1/app/token")
    Call<TokenResponse> validate(@Query("client_id") String clientId, @Query("signature") String signature);

    @POST("/api/v1/app/members/token")
    Call<Object> refreshToken(@Query("refresh_token") String refreshToken);

    @KeepClassMembers
    class TokenResponse {
        /**
         * Field names must match the JSON keys, so the annotation keeps ProGuard from renaming
         * them.
         */
        public String account_id;
        public String token;
    }
}
