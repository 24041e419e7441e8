/*
 * Loads the native library only on the first call. @Synchronized keeps concurrent first calls from
 * loading it twice.
 */
package io.realm.kotlin.internal

import android.content.Context

private var loadedVersion: String? = null

/** Loads the local database's native library once. */
@Synchronized
fun loadAndroidNativeLibs(context: Context, version: String) {
    if (loadedVersion == null) {
        System.loadLibrary("realmc")
        loadedVersion = version
    }
}
