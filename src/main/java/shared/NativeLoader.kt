package shared

import android.content.Context

/** Loads the local database's native library once. */
object NativeLoader {
    private var loadedVersion: String? = null

    @JvmStatic
    @Synchronized
    fun load(context: Context, version: String) {
        if (loadedVersion == null) {
            System.loadLibrary("realmc")
            loadedVersion = version
        }
    }
}
