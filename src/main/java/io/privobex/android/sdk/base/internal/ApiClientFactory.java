/*
 * Builds Retrofit clients for SDK endpoints on top of the shared HttpClientHolder client. The
 * static block runs once, when the class loads. It registers a builder derived from the current
 * shared client that adds a header interceptor (SDK version header plus the system user agent) and
 * limits connections to HTTP/1.1. Each createClient call then derives a new OkHttp client from the
 * shared one. It adds authentication for the given Identity, then any extra interceptors in
 * argument order, and wraps the result in Retrofit with a Moshi converter.
 */
package io.privobex.android.sdk.base.internal;

import com.ikala.android.network.HttpClientHolder;
import com.ikala.android.network.auth.AuthTokenProvider;
import com.ikala.android.network.interceptor.AuthInterceptor;
import com.ikala.android.network.interceptor.HeaderInterceptor;

import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.base.identity.IdentityHolder;

import java.util.Collections;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class ApiClientFactory {

    static {
        HttpClientHolder.setClientBuilder(
                HttpClientHolder.getClient().newBuilder()
                        .addInterceptor(new HeaderInterceptor.Builder().addHeader("X-SDK-Version", "Android vholo360.0.2.10")
                                .setUserAgent(System.getProperty("http.agent"))
                                .build())
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
        );
    }

    public static Retrofit createClient(String baseUrl, Identity identity, boolean tryLoggingHttpBody, Interceptor... interceptors) {
        // The auth interceptor is added before the caller's interceptors, so it runs ahead of them
        // on each request.
        OkHttpClient.Builder builder = HttpClientHolder.getClient().newBuilder().addInterceptor(new AuthInterceptor(new AuthTokenProvider(identity)))
                .authenticator(new IdentityHolder(identity));
        // A null varargs array, passed as an explicit null, is skipped. An empty array adds
        // nothing.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // tryLoggingHttpBody only picks which of the two MoshiConverterFactory forms is passed; the rest of
        // the client is identical.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(tryLoggingHttpBody ?
                        MoshiConverterFactory.create().asLenient() :
                        MoshiConverterFactory.create())
                .client(builder.build())
                .build();
    }

    /**
     * Shortcut that passes false for tryLoggingHttpBody, so the converter is the plain,
     * non-lenient Moshi form.
     */
    public static Retrofit createClient(String baseUrl, Identity identity, Interceptor... interceptors) {
        return createClient(baseUrl, identity, false, interceptors);
    }
}
