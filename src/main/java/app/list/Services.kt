/*
 * All store calls go through db(), which creates the app_list.db helper when first needed and
 * reuses it while the application context stays the same object. FeedbackApi.send checks the
 * network, posts the text to the server, and writes it to the history table only if that succeeds.
 */
package app.list

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.beltelix.app.wedevotebible.base.APP
import com.beltelix.app.wedevotebible.model.FeedbackHistoryEntity
import com.beltelix.app.wedevotebible.model.SpeedUpServerEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import server.FeedbackServer
import java.io.IOException

/** The feedback service and the app's local stores: feedback history and speed-up servers (SQLite). */
object Services {
    /**
     * Shared by all stores. It is read and replaced only inside the synchronized db().
     */
    private var helper: LocalDb? = null

    @Synchronized
    private fun db(): SQLiteDatabase {
        val context = APP.context
        // A new helper is made when none exists yet or when APP.context is a different object from
        // the one the helper was made with. Otherwise the existing helper is reused.
        val h = helper?.takeIf { it.context === context } ?: LocalDb(context).also { helper = it }
        // writableDatabase opens or creates the file, and runs onCreate the first time.
        return h.writableDatabase
    }

    fun feedbackApi() = FeedbackApi

    fun feedbackHistoryDao() = FeedbackHistoryDao

    val serverStore = ServerStore

    object FeedbackApi {
        /** Sends the text to the feedback server, then keeps it in the local history; throws when offline or refused. */
        suspend fun send(text: String) = withContext(Dispatchers.IO) {
            // The network check comes first, so an offline send fails at once with IOException and
            // nothing is stored.
            if (!NetworkUtil.isNetworkAvailable(APP.context)) throw IOException("no network")
            FeedbackServer.submit(text)
            // The time is stored in seconds. If submit throws, this insert never runs.
            FeedbackHistoryDao.insert(FeedbackHistoryEntity(fromUser = true, time = System.currentTimeMillis() / 1000, content = text))
        }
    }

    object FeedbackHistoryDao {
        /**
         * Rows come back oldest first, with ties broken by id. A from_user of 1 reads as true and
         * any other value as false, and use closes the cursor.
         */
        fun loadAll(): List<FeedbackHistoryEntity> =
            db().rawQuery("SELECT id, from_user, time, content FROM feedback_history ORDER BY time, id", null).use { c ->
                List(c.count) { c.moveToNext(); FeedbackHistoryEntity(c.getLong(0), c.getInt(1) == 1, c.getLong(2), c.getString(3)) }
            }

        fun insert(entity: FeedbackHistoryEntity) {
            // fromUser is stored as 1 or 0. id is left out so the table assigns it.
            db().insert("feedback_history", null, ContentValues().apply {
                put("from_user", if (entity.fromUser) 1 else 0)
                put("time", entity.time)
                put("content", entity.content)
            })
        }
    }

    object ServerStore {
        /**
         * Ordered by time, with ties broken by insertion rowid.
         */
        fun all(): List<SpeedUpServerEntity> =
            db().rawQuery("SELECT title, key, time FROM speed_up_server ORDER BY time, rowid", null).use { c ->
                List(c.count) { c.moveToNext(); SpeedUpServerEntity(c.getString(0), c.getString(1), c.getLong(2)) }
            }

        fun save(entity: SpeedUpServerEntity) {
            // key is the primary key, so saving an existing key replaces its whole row, for
            // example with a new title.
            db().insertWithOnConflict("speed_up_server", null, ContentValues().apply {
                put("title", entity.title)
                put("key", entity.key)
                put("time", entity.time)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }

        fun remove(key: String) {
            // Removing a key that is not stored changes nothing.
            db().delete("speed_up_server", "key = ?", arrayOf(key))
        }
    }

    /**
     * Schema version 1. onCreate makes both tables the first time the file is opened.
     */
    private class LocalDb(val context: Context) : SQLiteOpenHelper(context, "app_list.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE feedback_history (id INTEGER PRIMARY KEY AUTOINCREMENT, from_user INTEGER, time INTEGER, content TEXT)")
            db.execSQL("CREATE TABLE speed_up_server (key TEXT PRIMARY KEY, title TEXT, time INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
