// Stand-in for the architecture components' LiveData (android.arch.lifecycle.LiveData).
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveData<T> {

    private static final Object NOT_SET = new Object();

    private final Map<Observer<T>, OwnedObserver> observers = new LinkedHashMap<>();
    private T value;
    private int version = -1;
    private final Object pendingLock = new Object();
    private Object pending = NOT_SET;

    public T getValue() {
        return value;
    }

    /**
     * The observer gets the latest value whenever its owner is started (or resumed) and the value
     * is newer than the last it got. It is dropped when the owner is destroyed.
     */
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        // Observing again with the same observer is silently ignored here even under another
        // owner; the library throws IllegalArgumentException in that case.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        OwnedObserver owned = new OwnedObserver(owner, observer);
        observers.put(observer, owned);
        owner.getLifecycle().addObserver(owned);
        owned.update();
    }

    public void removeObserver(Observer<T> observer) {
        OwnedObserver owned = observers.remove(observer);
        if (owned != null) {
            owned.owner.getLifecycle().removeObserver(owned);
            owned.active = false;
        }
    }

    // May be called from any thread; the value is set on the main thread.
    protected void postValue(T value) {
        boolean post;
        synchronized (pendingLock) {
            post = pending == NOT_SET;
            pending = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Object newValue;
                synchronized (pendingLock) {
                    newValue = pending;
                    pending = NOT_SET;
                }
                setValue((T) newValue);
            });
        }
    }

    // Main thread only.
    protected void setValue(T value) {
        // No main-thread check here, where the library's setValue throws IllegalStateException
        // when called off the main thread.
        this.value = value;
        version++;
        for (OwnedObserver owned : new ArrayList<>(observers.values())) {
            owned.deliver();
        }
    }

    private class OwnedObserver implements DefaultLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<T> observer;
        boolean active;
        int lastVersion = -1;

        OwnedObserver(LifecycleOwner owner, Observer<T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStart(LifecycleOwner source) {
            update();
        }

        @Override
        public void onStop(LifecycleOwner source) {
            update();
        }

        @Override
        public void onDestroy(LifecycleOwner source) {
            LiveData.this.removeObserver(observer);
        }

        void update() {
            active = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
            deliver();
        }

        void deliver() {
            if (active && lastVersion < version) {
                lastVersion = version;
                observer.onChanged(value);
            }
        }
    }
}
