/*
 * A Handler on the main looper whose getActivity returns the weakly held owner. It returns null
 * once the owner has been collected, so handleMessage overrides must check for null before using
 * it.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (an Activity or a Service) weakly; subclasses
 * override handleMessage.
 */
public class WeakActivityHandler<T extends Context> extends Handler {

    private final WeakReference<T> owner;

    public WeakActivityHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    public T getActivity() {
        return owner.get();
    }
}
