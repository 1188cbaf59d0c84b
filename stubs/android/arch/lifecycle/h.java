// Stand-in for LifecycleOwner (android.arch.lifecycle.LifecycleOwner), under the obfuscated name the app calls.
package android.arch.lifecycle;

public interface h extends LifecycleOwner {
}
