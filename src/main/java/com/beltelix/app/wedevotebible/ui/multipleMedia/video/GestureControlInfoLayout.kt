/*
 * Shows on-screen feedback for video gestures. It inflates an icon, a text label and a seek bar
 * once. showGestureInfo then picks the icon by gesture type and writes the progress and text,
 * while setPositionIcon switches the seek icon between forward and backward.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnetec.R

class GestureControlInfoLayout(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    val gestureTextView: TextView
    val gestureIconView: ImageView
    val gestureSeekBar: SeekBar

    companion object {
        const val MAX_LEVEL = 8
    }

    init {
        // Inflating with this view as the root attaches the layout's children, so the findViewById
        // lookups below must run after it.
        View.inflate(context, R.layout.group_gesture_controll_layout, this)
        gestureTextView = findViewById(R.id.gesture_control_text_TextView)
        gestureIconView = findViewById(R.id.gesture_control_icon_ImageView)
        gestureSeekBar = findViewById(R.id.gesture_control_seekBar)

    }

    // type: 1 = position, 2 = brightness, 3 = volume
    fun showGestureInfo(type: Int, text: String, position: Int) {
        // A type other than 1, 2 or 3 keeps the previous icon, but the progress and text are still
        // updated.
        when (type) {
            1 -> {
                gestureIconView.setImageResource(R.drawable.ic_video_fast_forward)
            }
            2 ->
                gestureIconView.setImageResource(R.drawable.ic_video_brightness)

            3 -> {
                // For volume, a position of 0 or below shows the muted icon, and any positive
                // position shows the raised-volume icon.
                if (position > 0) {
                    gestureIconView.setImageResource(R.drawable.ic_video_add_volume)
                } else {
                    gestureIconView.setImageResource(R.drawable.ic_video_close_volume)
                }
            }
        }
        gestureSeekBar.progress = position
        gestureTextView.text = text
    }

    /**
     * Type 1 always sets the forward icon, so a backward seek needs this call after
     * showGestureInfo to show the backward icon.
     */
    fun setPositionIcon(forward: Boolean) {
        if (forward)
            gestureIconView.setImageResource(R.drawable.ic_video_fast_forward)
        else
            gestureIconView.setImageResource(R.drawable.ic_video_fast_backward)
    }

}
