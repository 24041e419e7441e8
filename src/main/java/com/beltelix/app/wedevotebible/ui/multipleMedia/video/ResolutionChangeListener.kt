package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import com.ralterix.lib.tools.singleton.SPSingleton
import common.AppGlobals
import common.LogUtil
import common.ResolutionOption

class ResolutionChangeListener(
    private val layout: WDVideoControlLayout,
    private val resolution: ResolutionOption
) : ResolutionSwitcher.Callback {
    override fun onFailed() {
        // Cancel the timeout first so it cannot fire after a result arrives.
        layout.uiHandler.removeCallbacks(layout.resolutionTimeoutRunnable)
        layout.showTip(AppGlobals.instance.resolutionFailedTip())
        LogUtil.error("failed to change video resolution")
    }

    override fun onSuccess(isContinuePlaying: Boolean) {
        layout.uiHandler.removeCallbacks(layout.resolutionTimeoutRunnable)
        // Resume only if the switcher asks; either way the new file is recorded.
        if (isContinuePlaying) {
            layout.startPlay(false)
        }
        layout.fileEntity = resolution.fileEntity
        layout.currentDimensions = resolution.fileEntity.dimensions.toInt()
        SPSingleton.getInstance().putInt("lastVideoResolution", layout.lastResolution)
        // The tip template takes the resolution name as its format argument.
        val format = String.format(AppGlobals.instance.resolutionChangedTip(), resolution.name)
        layout.showTip(format)
        SPSingleton.getInstance()
            .putInt("LaseResolutionDimensions", resolution.fileEntity.dimensions.toInt())
        layout.isSwitchingResolution = false
    }
}
