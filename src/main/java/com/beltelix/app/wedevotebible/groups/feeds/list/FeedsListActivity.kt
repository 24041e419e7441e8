/*
 * Fetches the feeds as a JSON array of strings and shows each as a line in the order the server
 * sends them. A missing groupId or a failed call leaves only the title.
 */
package com.beltelix.app.wedevotebible.groups.feeds.list

import com.beltelix.app.wedevotebible.groups.GroupScreen
import com.pelnetec.R
import org.json.JSONArray

/** The feeds of the group in the "groupId" extra, newest first; opening them marks them seen. */
class FeedsListActivity : GroupScreen() {
    override fun show() {
        page(getString(R.string.group_feeds))
        val groupId = intent.getStringExtra("groupId") ?: return
        val feeds = JSONArray(call { server.readFeeds(groupId) } ?: return)
        if (feeds.length() == 0) line(getString(R.string.group_no_feeds))
        for (i in 0 until feeds.length()) line(feeds.getString(i))
    }
}
