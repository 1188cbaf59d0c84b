// Stand-in for the architecture components' LiveData (android.arch.lifecycle.LiveData), under the
// real and the obfuscated names the app calls.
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

    // getValue
    public T a() {
        return value;
    }

    /**
     * The observer gets the latest value whenever its owner is started (or resumed) and the value
     * is newer than the last it got. It is dropped when the owner is destroyed.
     */
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        if (owner.d().a() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        OwnedObserver owned = new OwnedObserver(owner, observer);
        observers.put(observer, owned);
        owner.d().a(owned);
        owned.update();
    }

    // observe, under the obfuscated name the app calls.
    public void a(h owner, Observer<T> observer) {
        observe(owner, observer);
    }

    // removeObserver
    public void a(Observer<T> observer) {
        OwnedObserver owned = observers.remove(observer);
        if (owned != null) {
            owned.owner.d().remove(owned);
            owned.active = false;
        }
    }

    // postValue: may be called from any thread; the value is set on the main thread.
    protected void a(T value) {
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
                b((T) newValue);
            });
        }
    }

    // setValue: main thread only.
    protected void b(T value) {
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
        public void b(LifecycleOwner source) {
            update();
        }

        @Override
        public void e(LifecycleOwner source) {
            update();
        }

        @Override
        public void f(LifecycleOwner source) {
            LiveData.this.a(observer);
        }

        void update() {
            active = owner.d().a().isAtLeast(Lifecycle.State.STARTED);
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
