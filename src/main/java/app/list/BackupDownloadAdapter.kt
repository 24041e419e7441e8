/*
 * Fills a RecyclerView with downloads. load reads the download manager's entries on one background
 * thread and hands them to the adapter on the UI thread. release stops that thread, so a result
 * that arrives later is dropped, and the executor refuses any load after release.
 */
package app.list

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.beltelix.app.lib.businesslayer.DownloadEntity
import com.ralterix.lib.base.BaseRecycleAdapter
import com.ralterix.lib.base.BaseViewHolder
import common.AppServices
import com.pelnetec.R
import java.util.concurrent.Executors

/** The downloads the download layer holds, read off the UI thread; release() stops the reader. */
class BackupDownloadAdapter(private val activity: Activity) :
    BaseRecycleAdapter<DownloadEntity, BackupDownloadAdapter.DownloadViewHolder>() {

    /**
     * A single thread, so loads run one after another in call order.
     */
    private val worker = Executors.newSingleThreadExecutor()

    fun load() {
        worker.execute {
            val list = AppServices.getDownloadManager().downloadingEntityList
            // Checked on the UI thread so that a list read before release is not shown after it.
            activity.runOnUiThread { if (!worker.isShutdown) setDataList(list) }
        }
    }

    fun release() = worker.shutdownNow()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DownloadViewHolder(parent)

    class DownloadViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.backup_download_item_layout) {
        private val titleView: TextView = itemView.findViewById(R.id.backup_download_item_title_TextView)
        private val statusView: TextView = itemView.findViewById(R.id.backup_download_item_status_TextView)

        override fun <T> bindData(model: T) {
            // The cast relies on the adapter holding only DownloadEntity items.
            model as DownloadEntity
            titleView.text = model.resourceId
            statusView.setText(
                when (model.status) {
                    1 -> R.string.backup_download_status_downloading
                    2 -> R.string.backup_download_status_paused
                    else -> R.string.backup_download_status_failed
                }
            )
        }
    }
}
