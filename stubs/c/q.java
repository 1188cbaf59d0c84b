// Stand-in for OkHttp's Interceptor (okhttp3.Interceptor), under the obfuscated name the app calls.
package c;

public interface q extends okhttp3.Interceptor {
}
