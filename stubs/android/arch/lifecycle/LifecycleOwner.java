// Stand-in for the architecture components' LifecycleOwner (android.arch.lifecycle.LifecycleOwner).
package android.arch.lifecycle;

public interface LifecycleOwner {

    // getLifecycle, under the obfuscated name the support Fragment and AppCompatActivity carry.
    Lifecycle d();
}
