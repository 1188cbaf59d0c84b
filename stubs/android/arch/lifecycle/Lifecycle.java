// Stand-in for the architecture components' Lifecycle (android.arch.lifecycle.Lifecycle), with the
// registry that its owners (the support Fragment and AppCompatActivity) drive.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle extends e_2 {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }

        // isAtLeast, under the obfuscated name the app calls.
        public boolean a(State state) {
            return isAtLeast(state);
        }
    }

    private final LifecycleOwner owner;
    private final List<DefaultLifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public Lifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    // addObserver. The observer hears the events that come after this call.
    public void a(DefaultLifecycleObserver observer) {
        observers.add(observer);
    }

    void remove(DefaultLifecycleObserver observer) {
        observers.remove(observer);
    }

    // getCurrentState
    public State a() {
        return state;
    }

    /**
     * Called by the owner. Steps one state at a time towards the given one and tells the
     * observers each event on the way: create, start, resume going up; pause, stop, destroy
     * going down.
     */
    public void moveTo(State target) {
        while (state.compareTo(target) < 0) {
            state = State.values()[state.ordinal() + 1];
            for (DefaultLifecycleObserver observer : new ArrayList<>(observers)) {
                switch (state) {
                    case CREATED: observer.a(owner); break;
                    case STARTED: observer.b(owner); break;
                    case RESUMED: observer.c(owner); break;
                }
            }
        }
        while (state.compareTo(target) > 0) {
            state = state == State.CREATED ? State.DESTROYED : State.values()[state.ordinal() - 1];
            for (DefaultLifecycleObserver observer : new ArrayList<>(observers)) {
                switch (state) {
                    case STARTED: observer.d(owner); break;
                    case CREATED: observer.e(owner); break;
                    case DESTROYED: observer.f(owner); break;
                }
            }
        }
    }
}
