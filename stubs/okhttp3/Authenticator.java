// Stand-in for OkHttp's Authenticator (okhttp3.Authenticator). No HTTP call is made through these clients, so it
// has no methods (IdentityHolder implements none).
package okhttp3;

/**
 * OkHttp's interface declares authenticate; this stub declares no method.
 */
public interface Authenticator {
}
