// Stand-in for the support FragmentManager (android.support.v4.app.FragmentManager), on the
// framework's android.app.FragmentManager, with the obfuscated names the app calls.
package android.support.v4.app;

public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    private final android.app.FragmentManager manager;

    protected FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    // beginTransaction
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    // popBackStack
    public void b() {
        manager.popBackStack();
    }

    // popBackStack(name, flags)
    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
    }
}
