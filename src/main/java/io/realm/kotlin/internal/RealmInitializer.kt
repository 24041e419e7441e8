/*
 * Runs at app startup through androidx.startup, keeping the files directory and asset manager in
 * companion fields and loading the native libraries; the lateinit fields throw if read before
 * create runs.
 */
package io.realm.kotlin.internal

import android.content.Context
import android.content.res.AssetManager
import androidx.startup.Initializer
import java.io.File

class RealmInitializer : Initializer<Context> {

    override fun create(context: Context): Context {
        filesDir = context.filesDir
        assets = context.assets
        loadAndroidNativeLibs(context, "3.3.3-examplecorp")

        return context
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }

    companion object {
        @Suppress("LateinitUsage")
        lateinit var filesDir: File

        @Suppress("LateinitUsage")
        lateinit var assets: AssetManager
    }
}
