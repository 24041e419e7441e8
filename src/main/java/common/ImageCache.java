/*
 * Lets Java code reach the app-wide Glide instance, and with it Glide's caches, through one static
 * call.
 */
package common;

import android.content.Context;

import com.bumptech.glide.Glide;

/** The app's picture cache (Glide's memory and disk caches). */
public final class ImageCache {
    private ImageCache() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
