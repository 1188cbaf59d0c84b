// Stand-in for Retrofit's Retrofit (retrofit2.Retrofit) and its Builder. The app only builds the endpoint and
// never calls it, so create gives a proxy whose endpoint methods report that no server stands behind it.
package retrofit2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class Retrofit {

    private final String baseUrl;
    private final List<MoshiConverterFactory> converterFactories;
    private final OkHttpClient client;

    private Retrofit(Builder builder) {
        baseUrl = builder.baseUrl;
        converterFactories = new ArrayList<>(builder.converterFactories);
        client = builder.client;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return service.getName() + "@" + baseUrl;
                        }
                    }
                    // Retrofit's proxy would return a Call here; this one throws instead.
                    throw new UnsupportedOperationException(
                            "No server for " + baseUrl + " stands behind " + method.getName());
                });
    }

    public static final class Builder {

        private String baseUrl;
        private final List<MoshiConverterFactory> converterFactories = new ArrayList<>();
        private OkHttpClient client;

        public Builder() {
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addConverterFactory(MoshiConverterFactory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * Builds even with no base URL, where Retrofit throws IllegalStateException; baseUrl also
         * keeps any string unchecked.
         */
        public Retrofit build() {
            return new Retrofit(this);
        }
    }
}
