/*
 * Maps rotation angles onto WDVideoControlLayout actions: upright and upside-down readings hand
 * the callback to onRotateChange, while sideways readings refit the video on tablets or switch
 * layout on phones.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.content.Context
import android.view.OrientationEventListener
import a.ScreenUtil

class OrientationChangeListener(
    private val context: Context,
    private val layout: WDVideoControlLayout,
    private val callback: () -> Unit
) : OrientationEventListener(context) {
    override fun onOrientationChanged(rotation: Int) {
        // While the lock view is selected, every reading is ignored.
        if (layout.lockImageView.isSelected) return
        // Angles in the gaps, and -1 for an unknown orientation, do nothing.
        when {
            rotation in 0..30 || rotation >= 330 -> {
                layout.onRotateChange(callback)
            }
            rotation in 251..289 || rotation in 75..115 -> {// detect landscape layout
                if (ScreenUtil.isTablet(context)) {
                    // A wide video with ratio 1.78 passes true, while a tall one at 0.56 passes
                    // false.
                    if (layout.currentVideoRatio > 1) {
                        layout.applyVideoRatio(layout.currentVideoRatio, true)
                    } else {
                        layout.applyVideoRatio(layout.currentVideoRatio, false)
                    }
                } else {
                    // With rotation allowed, full screen is entered only once the player is
                    // prepared or landscape-ready.
                    if (layout.isRotateAllowed) {
                        if (layout.isPrepared || layout.isLandscapeReady) {
                            layout.isRotatingManually = false
                            layout.isPortraitPending = true
                            layout.enterFullScreen(false)
                        }
                    } else {
                        // Otherwise, and only before preparation, portrait is restored and the
                        // callback is run inside runWithRotateGuard.
                        if (!layout.isPrepared) {
                            layout.isPortraitPending = true
                            layout.runWithRotateGuard {
                                restoreAndInvoke(layout, callback)
                            }
                        }
                    }
                }
            }
            rotation in 165..205 -> {
                layout.onRotateChange(callback)
            }
        }
    }

    companion object {
        fun restoreAndInvoke(layout: WDVideoControlLayout, function: () -> Unit) {
            layout.setPortraitLayout()
            function()
        }
    }
}
