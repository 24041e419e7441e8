package com.beltelix.app.wedevotebible.user.download

import android.os.Bundle
import android.widget.TextView
import com.beltelix.app.wedevotebible.R
import com.beltelix.app.wedevotebible.base.RootActivity
import common.AppServices

/** A resource's information: for a video collection (extra "isVideo") its name, author, copyright and description. */
class ResourceInformationActivity : RootActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resource_information_layout)
        findViewById<TextView>(R.id.resource_info_back_TextView).setOnClickListener { finish() }
        if (intent.getBooleanExtra("isVideo", false)) {
            // categoryId arrives as an Int extra and is widened to Long; a missing extra looks up
            // id 0.
            val collection = AppServices.videoBl().getVideoCollectionEntity(intent.getIntExtra("categoryId", 0).toLong())
            findViewById<TextView>(R.id.resource_info_name_TextView).text = collection.collectionName
            findViewById<TextView>(R.id.resource_info_author_TextView).text = getString(R.string.video_resource_author, collection.author)
            findViewById<TextView>(R.id.resource_info_copyright_TextView).text = getString(R.string.video_resource_copyright, collection.copyright)
            findViewById<TextView>(R.id.resource_info_desc_TextView).text = collection.desc
        }
    }
}
