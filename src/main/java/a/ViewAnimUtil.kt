/*
 * Runs a one-off alpha animation on a view, with the caller's listener attached.
 */
package a

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

object ViewAnimUtil {
    fun alphaAnim(view: View, duration: Long, listener: AnimatorListenerAdapter, from: Float, to: Float) {
        // The animation starts from the given from value at once, whatever the view's current
        // alpha is.
        ObjectAnimator.ofFloat(view, "alpha", from, to).apply {
            this.duration = duration
            addListener(listener)
            start()
        }
    }
}
