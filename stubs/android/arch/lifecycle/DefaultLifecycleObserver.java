// Stand-in for the architecture components' DefaultLifecycleObserver
// (android.arch.lifecycle.DefaultLifecycleObserver), under the obfuscated names the app overrides.
package android.arch.lifecycle;

public interface DefaultLifecycleObserver {

    // onCreate
    default void a(LifecycleOwner owner) {
    }

    // onStart
    default void b(LifecycleOwner owner) {
    }

    // onResume
    default void c(LifecycleOwner owner) {
    }

    // onPause
    default void d(LifecycleOwner owner) {
    }

    // onStop
    default void e(LifecycleOwner owner) {
    }

    /**
     * onDestroy. Some observers override it under the owner's other name, f(h); every owner here
     * is an h, so this hands on to that one.
     */
    default void f(LifecycleOwner owner) {
        f((h) owner);
    }

    // onDestroy, for observers that take the owner as an h.
    default void f(h owner) {
    }
}
