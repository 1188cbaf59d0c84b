// Stand-in for OkHttp's Authenticator (okhttp3.Authenticator), under the obfuscated name the app calls. No HTTP
// call is made through these clients, so it has no methods (IdentityHolder implements none).
package c;

public interface b_2 {
}
