/*
 * Provides feedback functions (unread count, past feedback list and sending new feedback) through
 * CppProxy, which forwards each call with its native handle to a native method and returns the
 * result unchanged; a static native create builds an instance for a Platform.
 */
package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Interface for the Legacy Feedback Business Layer. */
public abstract class LegacyFeedbackBl {
    public static native LegacyFeedbackBl create( @NonNull Platform platform);
    public abstract int getFeedbackUnreadCount();

    @NonNull
    public abstract ArrayList<FeedbackHistory> getHistoryFeedback();

    public abstract int sendFeedback( @NonNull String strContent,  @Nullable Response response);

    public static final class CppProxy extends LegacyFeedbackBl
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle at construction so every later native call and nativeDestroy
            // receive a nonzero value.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the first caller sees false from getAndSet and releases the handle.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public int getFeedbackUnreadCount()
        {
            return native_getFeedbackUnreadCount(this.nativeRef);
        }
        private native int native_getFeedbackUnreadCount(long _nativeRef);

        @NonNull
        @Override
        public ArrayList<FeedbackHistory> getHistoryFeedback()
        {
            return native_getHistoryFeedback(this.nativeRef);
        }
        private native ArrayList<FeedbackHistory> native_getHistoryFeedback(long _nativeRef);

        @Override
        public int sendFeedback( @NonNull String strContent,  @Nullable Response response)
        {
            // response may be null per its annotation and is passed to native code as is; the int
            // comes back unchanged from native code.
            return native_sendFeedback(this.nativeRef, strContent, response);
        }
        private native int native_sendFeedback(long _nativeRef, String strContent, Response response);
    }
}
