// Stand-in for the architecture components' Lifecycle (android.arch.lifecycle.Lifecycle), with the
// registry that its owners (the support Fragment and AppCompatActivity) drive.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    private final LifecycleOwner owner;
    private final List<DefaultLifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public Lifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    // The observer hears the events that come after this call.
    public void addObserver(DefaultLifecycleObserver observer) {
        // Unlike the library's registry, which brings a new observer up to the current state by
        // sending the missed events at once, this stub only adds it to the list.
        observers.add(observer);
    }

    void removeObserver(DefaultLifecycleObserver observer) {
        observers.remove(observer);
    }

    public State getCurrentState() {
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
                    case CREATED: observer.onCreate(owner); break;
                    case STARTED: observer.onStart(owner); break;
                    case RESUMED: observer.onResume(owner); break;
                }
            }
        }
        while (state.compareTo(target) > 0) {
            state = state == State.CREATED ? State.DESTROYED : State.values()[state.ordinal() - 1];
            for (DefaultLifecycleObserver observer : new ArrayList<>(observers)) {
                switch (state) {
                    case STARTED: observer.onPause(owner); break;
                    case CREATED: observer.onStop(owner); break;
                    case DESTROYED: observer.onDestroy(owner); break;
                }
            }
        }
    }
}
