// Stand-in for the support FragmentTransaction (android.support.v4.app.FragmentTransaction), on the
// framework's, with the obfuscated names the app calls. The app never names this class.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // add
    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    // replace
    public FragmentTransaction b(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    // addToBackStack
    public FragmentTransaction a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        return a(name);
    }

    // commit
    public int b() {
        return transaction.commit();
    }
}
