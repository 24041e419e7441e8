/*
 * Loads images with Glide, with optional rounded corners.
 */
package app.list

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageLoadUtil {
    /** Loads the picture at url into the view (Glide); the placeholder shows while loading, on failure and for no url. */
    fun loadImage(view: ImageView, url: String?, placeholder: Int, cornerRadius: Int = 0) {
        // The same placeholder covers loading, errors and a null url.
        var request = Glide.with(view).load(url).placeholder(placeholder).error(placeholder).fallback(placeholder)
        // Corners are rounded only for a positive radius in pixels. A radius of 0 or less leaves
        // the picture square.
        if (cornerRadius > 0) request = request.transform(RoundedCorners(cornerRadius))
        request.into(view)
    }
}
