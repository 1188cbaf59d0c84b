// Stand-in for OkHttp's Interceptor (okhttp3.Interceptor). The app never makes an HTTP call through these
// clients, so the stand-in has no intercept method; the app's own `new Interceptor() {}` needs none.
package okhttp3;

/**
 * OkHttp's interface declares intercept(Chain); this stub has no method.
 */
public interface Interceptor {
}
