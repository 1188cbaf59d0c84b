// Stand-in for Retrofit's Call (retrofit2.Call), under the obfuscated name the app calls. The app only declares
// endpoint methods returning it.
package e;

public interface b_2<T> {
}
