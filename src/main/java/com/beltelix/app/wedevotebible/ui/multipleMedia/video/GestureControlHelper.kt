/*
 * attach installs a touch listener that feeds every event to a GestureDetector and then checks
 * whether the finger has lifted. A scroll computes a seek target into seekTarget and updates the
 * overlay. On release or cancel, a pending target is passed to the OnSeekListener, the overlay is
 * hidden, and seekTarget goes back to -1, the value meaning no seek is pending.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import a.TimeFormatUtil
import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Gestures on the video: a tap shows or hides the toolbars; a horizontal drag seeks, a full width
 * being 90 s, while the info overlay shows the target time, and the seek happens on release.
 */
class GestureControlHelper(private val layout: WDVideoControlLayout, private val infoLayout: GestureControlInfoLayout) {
    open class OnSeekListener {
        open fun onSeek(movePosition: Int) {}
    }

    private var seekTarget = -1

    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View, listener: OnSeekListener) {
        val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on down is what lets the detector go on to report taps and scrolls
            // for this gesture.
            override fun onDown(e: MotionEvent): Boolean = true

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                layout.toggleToolbars()
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
                // A missing start event, a layout that forbids seeking, or a zero-width view
                // (which would divide by zero) ends the scroll without setting a target.
                if (e1 == null || !layout.canSeekByGesture() || view.width == 0) return false
                val moved = e2.x - e1.x
                val duration = layout.videoPlayer.getDuration()
                val start = layout.videoPlayer.getCurrentPosition()
                // The distance is measured from the gesture's first point, so dragging back undoes
                // it; for example, a start of 60 000 ms with a 540 px drag in a 1080 px view gives
                // 60 000 + 45 000 = 105 000, clamped to between 0 and the duration.
                seekTarget = (start + moved / view.width * 90000).toInt().coerceIn(0, duration)
                infoLayout.visibility = View.VISIBLE
                // The bar percent is target over duration, or 0 for an unknown duration; 105 000
                // of 210 000 shows 50.
                infoLayout.showGestureInfo(1, TimeFormatUtil.formatDuration(seekTarget) + " / " + TimeFormatUtil.formatDuration(duration),
                    if (duration > 0) seekTarget * 100 / duration else 0)
                infoLayout.setPositionIcon(moved >= 0)
                return true
            }
        })
        view.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && seekTarget >= 0) {
                infoLayout.visibility = View.GONE
                listener.onSeek(seekTarget)
                seekTarget = -1
            }
            // Returning true claims every touch on the view, so the view's own click handling does
            // not run.
            true
        }
    }
}
