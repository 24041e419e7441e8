/*
 * Base listener for a TextureView's surface events, with empty defaults for subclasses to
 * override.
 */
package a

import android.graphics.SurfaceTexture
import android.view.TextureView

/** A SurfaceTextureListener that does nothing; override only what is needed. */
open class SimpleSurfaceTextureListener : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself once it is
     * destroyed, so subclasses that keep using the surface must override this.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
