package com.beltelix.app.wedevotebible.ui.multipleMedia.video

class HideControlsRunnable(
    private val layout: WDVideoControlLayout
) : Runnable {
    /**
     * This reposts itself every 1000 ms while progress is updating, and stops once the activity
     * finishes or updating ends.
     */
    override fun run() {
        when {
            layout.activity.isFinishing || layout.activity.isDestroyed -> {
                layout.uiHandler.removeCallbacks(this)
            }
            layout.isProgressUpdating -> {
                layout.updateProgress()
                layout.uiHandler.postDelayed(this, 1000)
            }
            else -> {
                layout.uiHandler.removeCallbacks(this)
            }
        }
    }
}
