// Stand-in for OkHttp's OkHttpClient (okhttp3.OkHttpClient) and its Builder. A client keeps its settings;
// newBuilder copies them.
package okhttp3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OkHttpClient {

    private final List<Interceptor> interceptors;
    private final Authenticator authenticator;
    private final List<Protocol> protocols;

    public OkHttpClient() {
        this(new Builder());
    }

    private OkHttpClient(Builder builder) {
        interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        authenticator = builder.authenticator;
        protocols = builder.protocols;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.interceptors.addAll(interceptors);
        builder.authenticator = authenticator;
        builder.protocols = protocols;
        return builder;
    }

    public static final class Builder {

        private final List<Interceptor> interceptors = new ArrayList<>();
        private Authenticator authenticator;
        /**
         * Defaults to HTTP/1.1 alone in this stub, unlike OkHttp, whose default list is HTTP/2 and
         * HTTP/1.1.
         */
        private List<Protocol> protocols = Collections.singletonList(Protocol.HTTP_1_1);

        /**
         * Private in this stub, so a Builder comes only from newBuilder(); OkHttp's constructor is
         * public.
         */
        private Builder() {
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder authenticator(Authenticator authenticator) {
            this.authenticator = authenticator;
            return this;
        }

        /**
         * Takes any list in this stub; OkHttp checks it and throws IllegalArgumentException for
         * some lists, such as one holding null.
         */
        public Builder protocols(List<Protocol> protocols) {
            this.protocols = new ArrayList<>(protocols);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(this);
        }
    }
}
