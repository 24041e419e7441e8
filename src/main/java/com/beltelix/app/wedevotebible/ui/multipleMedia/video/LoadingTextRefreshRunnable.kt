/*
 * A self-rescheduling task on the layout's loadingTextHandler. Each run either updates the loading
 * text and posts itself again, or removes any pending copy of itself, so one post starts a loop
 * that ends on its own.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

class LoadingTextRefreshRunnable(
    private val layout: WDVideoControlLayout
) : Runnable {
    /**
     * This reposts itself every 1000 ms while buffering or switching resolution, refreshing the
     * speed text, and stops once the activity finishes or loading ends.
     */
    override fun run() {
        when {
            // The finishing check comes first, so a closing screen never has its text updated.
            layout.activity.isFinishing || layout.activity.isDestroyed -> {
                layout.loadingTextHandler.removeCallbacks(this)
            }
            layout.isLoading() -> {
                layout.updateLoadingText()
                layout.loadingTextHandler.postDelayed(this, 1000)
            }
            else -> {
                layout.loadingTextHandler.removeCallbacks(this)
            }
        }
    }
}
