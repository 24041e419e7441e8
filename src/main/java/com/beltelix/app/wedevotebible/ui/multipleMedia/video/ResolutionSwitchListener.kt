/*
 * Receives the outcome of switching to one chosen resolution. Both outcomes stop the repeating
 * loading text. A failure shows a tip and logs an error. A success makes the chosen file current,
 * applies its dimensions, remembers the choice in shared preferences and tells the user.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import com.ralterix.lib.tools.singleton.SPSingleton
import a.AppGlobals
import a.Logger
import a.VideoResolutionEntity

class ResolutionSwitchListener(
    private val layout: WDVideoControlLayout,
    private val resolution: VideoResolutionEntity
) : ResolutionSwitcher.Callback {
    override fun onFailed() {
        // Stop the loading text first so it cannot overwrite the tip.
        layout.loadingTextHandler.removeCallbacks(layout.loadingTextRunnable)
        layout.showResolutionTip(AppGlobals.resolutionSwitchFailedTip())
        Logger.logError("failed to change video resolution", null, "ResolutionSwitchListener")
    }

    override fun onSuccess(isContinuePlaying: Boolean) {
        layout.loadingTextHandler.removeCallbacks(layout.loadingTextRunnable)
        // Resume only if the switcher asks; either way the new file is recorded.
        if (isContinuePlaying) {
            layout.startPlayback(false)
        }
        layout.fileEntity = resolution.fileEntity
        layout.setDimension(resolution.fileEntity.dimensions)
        // The index here and the dimensions below are saved under two separate keys, the
        // dimensions converted to an Int.
        SPSingleton.getInstance().putInt("lastVideoResolution", resolution.index)
        // The tip template takes the resolution name as its format argument.
        layout.showResolutionTip(String.format(AppGlobals.resolutionChangedTip(), resolution.resolutionDesc()))
        SPSingleton.getInstance()
            .putInt("LaseResolutionDimensions", resolution.fileEntity.dimensions.toInt())
    }
}
