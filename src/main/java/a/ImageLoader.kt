/*
 * Loads pictures into image views with Glide, and makes a simple blur by rescaling a bitmap.
 */
package a

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    /** An empty url shows the placeholder. */
    fun loadImage(view: ImageView, url: String?, placeholder: Int) {
        if (url.isNullOrEmpty()) view.setImageResource(placeholder)
        else Glide.with(view).load(url).placeholder(placeholder).into(view)
    }

    /** Blurs by shrinking the picture by radius and stretching it back. */
    fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        // Width and height are divided by radius but never drop below 1. A 400x300 picture at
        // radius 8 shrinks to 50x37.
        val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width / radius).toInt()), maxOf(1, (bitmap.height / radius).toInt()), true)
        // Scaling back up with filtering spreads each small pixel over its block, which softens
        // the picture.
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
