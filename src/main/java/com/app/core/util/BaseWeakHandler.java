/*
 * A Handler bound to the given looper that reaches its target through a weak reference. getTarget
 * returns null once the target has been collected, so message handling must check for it.
 */
package com.app.core.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A handler that holds its target weakly, so pending messages do not keep a closed screen alive. */
public class BaseWeakHandler<T> extends Handler {

    private final WeakReference<T> target;

    public BaseWeakHandler(T target, Looper looper) {
        super(looper);
        this.target = new WeakReference<>(target);
    }

    public T getTarget() {
        return target.get();
    }
}
