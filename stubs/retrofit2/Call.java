// Stand-in for Retrofit's Call (retrofit2.Call). The app only declares endpoint methods returning it.
package retrofit2;

/**
 * Unlike Retrofit's Call, declares no execute or enqueue.
 */
public interface Call<T> {
}
