package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.content.Context
import android.view.OrientationEventListener
import common.DeviceUtil

class OrientationChangeListener(
    private val context: Context,
    private val layout: WDVideoControlLayout,
    private val callback: () -> Unit
) : OrientationEventListener(context) {
    override fun onOrientationChanged(rotation: Int) {
        // A locked orientation ignores every sensor change.
        if (layout.isOrientationLocked) return
        // Values are degrees; gaps between the ranges and the unknown value -1 match nothing, so
        // the current state holds.
        when {
            rotation in 0..30 || rotation >= 330 -> {
                layout.switchToPortrait(callback)
            }
            // These ranges cover both landscape directions. Tablets keep the current ratio, and
            // phones only go full screen when auto-rotate is on.
            rotation in 251..289 || rotation in 75..115 -> {// detect landscape layout
                if (DeviceUtil.isTablet(context)) {
                    if (layout.isLandscapeVideo) {
                        layout.applyVideoRatio(layout.currentVideoRatio, true)
                    } else {
                        layout.applyVideoRatio(layout.currentVideoRatio, false)
                    }
                } else {
                    if (layout.autoRotateEnabled) {
                        // Full screen happens only once the video has started or is pending.
                        if (layout.isVideoStarted() || layout.pendingFullScreen) {
                            layout.rotatedToFullScreen = true
                            layout.manualPortrait = false
                            layout.setFullScreen(true)
                        }
                    } else {
                        if (!layout.isVideoStarted()) {
                            layout.manualPortrait = false
                            layout.postOnRotate {
                                restoreAndInvoke(layout, callback)
                            }
                        }
                    }
                }
            }
            // Upside-down is treated as portrait.
            rotation in 165..205 -> {
                layout.switchToPortrait(callback)
            }
        }
    }

    companion object {
        /**
         * The landscape layout is reset before the callback runs.
         */
        fun restoreAndInvoke(layout: WDVideoControlLayout, function: () -> Unit) {
            layout.updateLandscapeLayout(false)
            function()
        }
    }
}
