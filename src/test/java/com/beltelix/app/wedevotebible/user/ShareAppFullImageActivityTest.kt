/*
 * Checks the full-image share screen in two cases. With the shareImage extra, it shows the bitmap
 * left in AppSettings.shareBitmap and, after about a second, starts a chooser for a PNG send.
 * Without the extra, it shows a fixed drawable and only closes. The bitmap is held outside the
 * activity, so the @After hook clears it to keep tests independent.
 */
package com.beltelix.app.wedevotebible.user

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import com.beltelix.app.wedevotebible.R
import common.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareAppFullImageActivityTest {
    private fun start(share: Boolean) = Robolectric.buildActivity(ShareAppFullImageActivity::class.java,
        Intent().putExtra("shareImage", share)).setup().get()

    @After
    fun clear() {
        AppSettings.shareBitmap = null
    }

    @Test
    fun sharesTheCapturedPictureAfterASecond() {
        // A tiny 4×4 bitmap is enough; assertSame checks that this very instance reaches the
        // ImageView.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        AppSettings.shareBitmap = bitmap
        val activity = start(true)
        val picture = activity.findViewById<ImageView>(R.id.share_app_picture_ImageView)
        assertSame(bitmap, (picture.drawable as BitmapDrawable).bitmap)
        // 1100 ms moves the looper clock just past the one-second delay before sharing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT; this typed getParcelableExtra
        // overload exists from API 33.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun withoutTheExtraItOnlyShowsThePictureAndBackCloses() {
        val activity = start(false)
        assertEquals(R.drawable.share_plan_background, shadowOf(activity.findViewById<ImageView>(R.id.share_app_picture_ImageView).drawable).createdFromResId)
        // Uses the same wait as the share test, to show that nothing is started without the extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<android.view.View>(R.id.share_back_TextView).performClick()
        assertTrue(activity.isFinishing)
    }
}
