/*
 * Drives VideoPlayActivity through playback, seeking, speed and loop modes, the summary dialog,
 * resolution and episode switching, the mobile-data prompt, and downloads that can be paused,
 * resumed, finished or failed. The player is read from the private videoControllerLayout field by
 * reflection, and every click idles the main looper for a second so posted UI updates land before
 * the asserts. Downloads run on their own thread, so waitDownload pairs real sleeps with looper
 * idles. The GroupProgressLayout test is self-contained: it builds the view from an attribute set
 * and checks where the bar sits after layout.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.beltelix.app.lib.businesslayer.VideoEntity
import com.beltelix.app.wedevotebible.R
import com.beltelix.app.wedevotebible.tools.widget.CircleProgressBar
import com.ralterix.lib.tools.singleton.SPSingleton
import com.ralterix.lib.widget.group.GroupProgressLayout
import common.AppServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoPlayActivityTest {
    @Before
    fun setUp() {
        // Static object fields of AppServices and SPSingleton outlive a single test within the
        // run, so nulling them keeps one test's services and cached preferences from leaking into
        // the next.
        for (c in listOf(AppServices::class.java, SPSingleton::class.java)) {
            for (f in c.declaredFields) if (Modifier.isStatic(f.modifiers) && !f.type.isPrimitive) {
                f.isAccessible = true
                f.set(null, null)
            }
        }
        // Every test starts on a connected Wi-Fi network unless it switches the network itself.
        network(ConnectivityManager.TYPE_WIFI)
        // Every media source reports a 200000 ms duration and 100 ms preparation delay, so seeks
        // of 15 and 30 seconds stay well inside the clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200000, 100) }
    }

    private fun network(type: Int) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Replaces the active network with a connected one of the given type, which is what the
        // activity's network checks read.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    /**
     * Advances the main looper clock by a default of 1000 ms, running any delayed UI work due in
     * that window.
     */
    private fun idle(ms: Long = 1000) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun start(videoId: Long): VideoPlayActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity::class.java)
            .putExtra("videoEntity", VideoEntity().apply { this.videoId = videoId })
        // The activity is idled once after setup so that preparation and the start of playback,
        // posted to the looper, have happened before it is returned.
        val activity = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun VideoPlayActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun VideoPlayActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun VideoPlayActivity.player(): VideoPlayer {
        // videoControllerLayout is private, so reflection is the only way to reach the player it
        // holds.
        val f = VideoPlayActivity::class.java.getDeclaredField("videoControllerLayout")
        f.isAccessible = true
        return (f.get(this) as WDVideoControlLayout).videoPlayer
    }

    private fun clickInDialog(text: String) {
        val found = ArrayList<View>()
        // Finds views by their text in the latest dialog; findViewsWithText matches substrings, so
        // the exact-text filter below picks the one intended row.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.first { (it as TextView).text.toString() == text }.performClick()
        idle()
    }

    /** Lets the download run on its thread while the screen polls it. */
    private fun waitDownload(times: Int) = repeat(times) {
        // The real sleep lets the download thread make progress, and the idle lets the screen's
        // polling pick it up.
        Thread.sleep(300)
        idle(500)
    }

    @Test
    fun playsSeeksAndSwitches() {
        val a = start(101)
        val player = a.player()
        assertEquals("The Gospel of John", a.text(R.id.video_play_title_TextView))
        assertEquals("In the beginning was the Word", a.text(R.id.video_play_subtitle_TextView))
        assertTrue(player.isPlaying())
        a.click(R.id.video_player_bottom_play_ImageView)
        assertFalse(player.isPlaying())
        val position = player.getCurrentPosition()
        a.click(R.id.video_player_next_ImageView)
        // Next moves forward 30000 ms from the paused position.
        assertEquals(position + 30000, player.getCurrentPosition())
        a.click(R.id.video_player_prev_ImageView)
        // Prev moves back 15000 ms, so the net change is 15000. If paused at 2000 ms, next gives
        // 32000, prev gives 17000 and the clock reads "00:17"; this string form holds only for
        // positions between 10 and 59 seconds.
        assertEquals(position + 15000, player.getCurrentPosition())
        assertEquals("00:" + (position + 15000) / 1000, a.text(R.id.video_player_time_TextView))
        a.click(R.id.video_player_bottom_play_ImageView)
        assertTrue(player.isPlaying())
        a.click(R.id.video_player_speed_TextView)
        // One tap moves the speed label to 1.25x.
        assertEquals("1.25x", a.text(R.id.video_player_speed_TextView))
        a.click(R.id.video_player_cycle_mode_ImageView)
        assertEquals("列表循环", ShadowToast.getTextOfLatestToast())
        a.click(R.id.video_player_cycle_mode_ImageView)
        // The loop mode moves on with each tap, and each change is reported by a toast.
        assertEquals("单集循环", ShadowToast.getTextOfLatestToast())
        a.click(R.id.video_player_article_ImageView)
        assertEquals("John 1:1-18. The Word who was with God became flesh and lived among us.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.video_summary_TextView).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        a.click(R.id.video_controller_resolution_menu_TextView)
        clickInDialog("720P")
        // Choosing 720P changes the player's source to the 720 file of the same video.
        assertEquals("https://video.server.local/media/v101-720.mp4", player.getDataSource())
        assertEquals("已切换至720P", a.text(R.id.video_controller_changing_resolution_TextView))
        a.click(R.id.video_player_list_ImageView)
        clickInDialog("The calling of the first disciples")
        assertEquals("The calling of the first disciples", a.text(R.id.video_play_subtitle_TextView))
        // The episode switched from the list keeps the 720 resolution chosen before.
        assertEquals("https://video.server.local/media/v102-720.mp4", player.getDataSource())
        assertTrue(player.isPlaying())
    }

    @Test
    fun videoWithoutFileShowsToast() {
        val a = start(103)
        // Video 103 has no file, so opening it shows a toast and a later play tap does not start
        // playback.
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast())
        a.click(R.id.video_player_bottom_play_ImageView)
        assertFalse(a.player().isPlaying())
    }

    @Test
    fun mobileDataIsAskedOnce() {
        network(ConnectivityManager.TYPE_MOBILE)
        val a = start(101)
        // On mobile data playback waits for the user to confirm in a dialog.
        assertFalse(a.player().isPlaying())
        clickInDialog("继续播放")
        assertTrue(a.player().isPlaying())
        val alert = ShadowDialog.getLatestDialog()
        a.click(R.id.video_player_list_ImageView)
        clickInDialog("The calling of the first disciples")
        assertTrue(a.player().isPlaying())
        // After the one confirmation, switching episodes keeps playing without asking again.
        assertFalse(alert.isShowing)
    }

    @Test
    fun downloadShowsProgressPausesResumesAndPlaysOffline() {
        val a = start(101)
        val ring = a.findViewById<CircleProgressBar>(R.id.video_player_download_CircleProgressBar)
        // The first tap asks for a resolution; the download id is built from the video id and that
        // resolution, here v101-360.
        a.click(R.id.video_player_download_layout)
        clickInDialog("360P")
        waitDownload(2)
        assertEquals(1, AppServices.getDownloadManager().getDownloadStatusById("v101-360"))
        // The ring shows partial progress while the manager reports status 1.
        assertTrue(ring.progress in 1..99)
        a.click(R.id.video_player_download_layout)
        // A second tap on the same control pauses, and the status changes to 2.
        assertEquals(2, AppServices.getDownloadManager().getDownloadStatusById("v101-360"))
        val paused = ring.progress
        waitDownload(2)
        // While paused the ring does not move, even though time passes.
        assertEquals(paused, ring.progress)
        a.click(R.id.video_player_download_layout)
        waitDownload(6)
        // A third tap resumes; six more waits are enough for the download to reach status 3.
        assertEquals(3, AppServices.getDownloadManager().getDownloadStatusById("v101-360"))
        assertEquals(800000L, File(AppServices.getDownloadManager().getDownloadedPathByResourceId("v101-360")).length())
        val shown = ShadowDialog.getShownDialogs().size
        a.click(R.id.video_player_download_layout)
        // Once downloaded, tapping the download control opens no new dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        val again = start(101)
        val dialogs = ShadowDialog.getShownDialogs().size
        again.click(R.id.video_player_download_layout)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // A new screen for the same video plays from the downloaded file instead of the network
        // source.
        assertTrue(again.player().getDataSource()!!.endsWith("downloads/v101-360"))
    }

    @Test
    fun progressLayoutReadsItsOwnMarginAndTakesAnotherOrientation() {
        // The 30px text size comes only from the attribute set, so the view is built without any
        // layout XML.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.attr_text_size, "30px").build()
        val layout = GroupProgressLayout(RuntimeEnvironment.getApplication(), attrs)
        val bar = layout.findViewById<View>(R.id.group_progressBar)
        val text = layout.findViewById<View>(R.id.group_desc_TextView)
        // With nothing applied, the bar has no top margin.
        assertEquals(0, (bar.layoutParams as RelativeLayout.LayoutParams).topMargin)
        layout.setTextOrientation(3)
        layout.applyProgressLayout(20, 20, 10, 0)
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 400, 400)
        // With text orientation 3 the bar is placed below the text, and the assertion reads the 10
        // from applyProgressLayout as the gap between them.
        assertEquals(text.bottom + 10, bar.top)
    }

    @Test
    fun failedDownloadShowsFailure() {
        // A plain file named "downloads" takes the place where the download folder would go, so
        // writing the download cannot succeed.
        File(RuntimeEnvironment.getApplication().filesDir, "downloads").writeText("not a folder")
        val a = start(101)
        a.click(R.id.video_player_download_layout)
        clickInDialog("360P")
        waitDownload(2)
        // The failed download ends with status 4.
        assertEquals(4, AppServices.getDownloadManager().getDownloadStatusById("v101-360"))
    }

    @Test
    fun downloadNeedsNetwork() {
        val a = start(101)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The network is removed after the screen has started, so only the download's own network
        // check is tested.
        shadowOf(cm).setActiveNetworkInfo(null)
        a.click(R.id.video_player_download_layout)
        assertEquals("网络未连接，无法下载", ShadowToast.getTextOfLatestToast())
    }
}
