/*
 * Holds only the callback interface through which a switch reports its result.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

/** A resolution switch of the VideoPlayer. */
class ResolutionSwitcher {
    interface Callback {
        fun onFailed()
        fun onSuccess(isContinuePlaying: Boolean)
    }
}
