/*
 * Builds a backup-resource screen by inflating its layout without a parent and filling the title
 * and three text views from Strings. Tapping the download row opens BackupDownloadListActivity
 * through ToastUtil.openActivity. Every view is looked up on the inflated contentView rather than
 * through the activity.
 */
package com.beltelix.app.wedevotebible.user.download.backup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.list.Strings
import app.list.ToastUtil
import com.beltelix.app.wedevotebible.base.RootActivity
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout
import com.pelnetec.R

class BackupResourceActivity : RootActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When shouldSkipCreate() is true nothing below runs and no content view is set.
        if (shouldSkipCreate()) {
            return
        }

        // Passing null as the parent means the root's layout params are not resolved against a
        // parent; the annotation silences the lint warning for that.
        @SuppressLint("InflateParams")
        val contentView = layoutInflater.inflate(R.layout.activity_backup_resource_layout, null)
        setContentView(contentView)

        contentView.findViewById<View>(R.id.backup_resource_download_layout).setOnClickListener {
            ToastUtil.openActivity(this@BackupResourceActivity, BackupDownloadListActivity::class.java)
        }

        val titleLayout = contentView.findViewById<CommTopTitleLayout>(R.id.backup_resource_title_layout)
        titleLayout.setTitle(Strings.resourceTitle())

        val descriptionText = contentView.findViewById<TextView>(R.id.backup_resource_description_TextView)
        descriptionText.text = Strings.resourceDescription()

        val downloadText = contentView.findViewById<TextView>(R.id.backup_resource_text_TextView)
        // The download row label uses the same string as the download list screen's title.
        downloadText.text = Strings.downloadListTitle()

        val infoText = contentView.findViewById<TextView>(R.id.backup_resource_text_info_TextView)
        infoText.text = Strings.resourceInfo()
    }
}
