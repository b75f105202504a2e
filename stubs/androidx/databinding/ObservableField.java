/*
 * Stand-in for the data binding runtime (not served): a value whose changes are reported to the
 * registered callbacks.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class ObservableField<T> implements Observable {

    private T value;
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    /**
     * The library's ObservableField also has constructors that take a first value or dependent
     * observables; this stub only starts empty.
     */
    public ObservableField() {
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) {
                callback.onPropertyChanged(this, 0);
            }
        }
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }
}
