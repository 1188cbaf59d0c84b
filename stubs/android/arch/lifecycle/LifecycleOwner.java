// Stand-in for the architecture components' LifecycleOwner (android.arch.lifecycle.LifecycleOwner).
package android.arch.lifecycle;

public interface LifecycleOwner {

    Lifecycle getLifecycle();
}
