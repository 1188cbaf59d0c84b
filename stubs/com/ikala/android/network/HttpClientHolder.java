// Stand-in for ikala's HttpClientHolder (com.ikala.android.network.HttpClientHolder): the process-wide base OkHttp
// client that ApiClientFactory builds its clients from.
package com.ikala.android.network;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    private static volatile OkHttpClient client = new OkHttpClient();

    private HttpClientHolder() {
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static void setClientBuilder(OkHttpClient.Builder builder) {
        client = builder.build();
    }
}
