/*
 * Exposes homepage widget lookup as an abstract API whose CppProxy implementation forwards each
 * call, with the native handle it was built with, to a native method; the static native create
 * returns an instance for a given Platform.
 */
package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Interface for the Homepage related functions. */
public abstract class HomepageBl {
    public static native HomepageBl create( @NonNull Platform platform);

    @Nullable
    public abstract ArrayList<HomeWidgetContainer> getHomepageWidgets( @NonNull HomeType homeType);

    public static final class CppProxy extends HomepageBl
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet makes the check and the flag update one atomic step, so nativeDestroy runs
            // at most once even when destroy is called repeatedly, from several threads, or again
            // by finalize.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Nullable
        @Override
        public ArrayList<HomeWidgetContainer> getHomepageWidgets( @NonNull HomeType homeType)
        {
            return native_getHomepageWidgets(this.nativeRef, homeType);
        }
        private native ArrayList<HomeWidgetContainer> native_getHomepageWidgets(long _nativeRef, HomeType homeType);
    }
}
