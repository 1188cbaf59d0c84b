// Stand-in for the data-binding ObservableField (android.databinding.ObservableField).
package android.databinding;

import java.util.ArrayList;
import java.util.List;

public class ObservableField<T> implements Observable {

    private T value;
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    // A different value (by identity) is stored and reported as a change of the whole field, id 0.
    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            List<OnPropertyChangedCallback> current;
            synchronized (callbacks) {
                current = new ArrayList<>(callbacks);
            }
            for (OnPropertyChangedCallback callback : current) {
                callback.onPropertyChanged(this, 0);
            }
        }
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }
}
