/*
 * Shows a list of backup downloads. onCreate sets the layout and title, then setupList builds a
 * BackupDownloadAdapter, binds it to the recycler view and calls load on it. onDestroy calls
 * release on that same adapter. The adapter field is the only state the lifecycle methods share,
 * and it is assigned only in setupList.
 */
package com.beltelix.app.wedevotebible.user.download.backup

import android.os.Bundle
import app.list.BackupDownloadAdapter
import app.list.PageStats
import app.list.Strings
import com.ralterix.lib.widget.view.CustomRecyclerView
import com.beltelix.app.wedevotebible.base.RootActivity
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout
import com.pelnetec.R

class BackupDownloadListActivity : RootActivity() {

    private lateinit var adapter: BackupDownloadAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When shouldSkipCreate() is true onCreate stops here, so no layout is set and adapter is never
        // assigned.
        if (shouldSkipCreate()) {
            return
        }

        setContentView(R.layout.activity_backup_download_layout)

        val titleLayout = findViewById<CommTopTitleLayout>(R.id.backup_download_title_layout)
        titleLayout.setTitle(Strings.downloadListTitle())

        setupList()
        PageStats.record()
    }

    override fun onDestroy() {
        // adapter.release() is reached only when shouldSkipDestroy() is false. Reading the
        // lateinit adapter throws UninitializedPropertyAccessException if setupList never ran.
        if (shouldSkipDestroy()) {
            super.onDestroy()
            return
        }

        super.onDestroy()
        adapter.release()
    }

    private fun setupList() {
        val recyclerView = findViewById<CustomRecyclerView>(R.id.backup_download_ListView)
        adapter = BackupDownloadAdapter(this)
        recyclerView.setAdapter(adapter)
        adapter.load()
    }
}
