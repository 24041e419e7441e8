/*
 * Seeds three rows straight into the download table, opens the download list through the backup
 * hub's click, and checks which rows the list shows. The list loads asynchronously, so the test
 * pumps the main looper until items appear, then lays the RecyclerView out so its view holders
 * exist. Rows with status 1 and 2 are listed in insertion order, and the row with status 3 is left
 * out.
 */
package com.beltelix.app.wedevotebible.user.download.backup

import android.content.ContentValues
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnetec.R
import common.AppServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupDownloadTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun hubOpensTheListWhichShowsTheDownloadsHeld() {
        AppServices.getDownloadManager().downloadingEntityList
        // use closes the database once the inserts are done, before the screens read it.
        app.openOrCreateDatabase("download.db", Context.MODE_PRIVATE, null).use { db ->
            db.insert("download", null, ContentValues().apply { put("id", "bible-cuv"); put("status", 1) })
            db.insert("download", null, ContentValues().apply { put("id", "audio-gen-1"); put("status", 3) })
            db.insert("download", null, ContentValues().apply { put("id", "plan-42"); put("status", 2) })
        }

        val hub = Robolectric.buildActivity(BackupResourceActivity::class.java).setup().get()
        hub.findViewById<View>(R.id.backup_resource_download_layout).performClick()
        val next = shadowOf(hub).nextStartedActivity
        assertEquals(BackupDownloadListActivity::class.java.name, next.component!!.className)

        val controller = Robolectric.buildActivity(BackupDownloadListActivity::class.java, next).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.backup_download_ListView)
        // Pumps up to 100 rounds of idle plus a 20 ms sleep, about two seconds in all, and stops
        // as soon as the adapter has items.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        // A RecyclerView creates view holders only when it is laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("bible-cuv", "plan-42"), rows.map { it.findViewById<TextView>(R.id.backup_download_item_title_TextView).text.toString() })
        // The second listed row has status 2 and shows the paused label.
        assertEquals(app.getString(R.string.backup_download_status_paused), rows[1].findViewById<TextView>(R.id.backup_download_item_status_TextView).text.toString())
        controller.destroy()
    }
}
