/*
 * Lists each pending request by name with an approve button. An approval that succeeds calls show
 * again to rebuild the page from a fresh server list.
 */
package com.beltelix.app.wedevotebible.groups.invite

import com.beltelix.app.wedevotebible.groups.GroupScreen
import com.pelnetec.R
import org.json.JSONArray

/** The owner's view of who asked to join the group of the "groupId" extra; each can be approved. */
class GroupInviteManagementActivity : GroupScreen() {
    override fun show() {
        page(getString(R.string.group_invite_management))
        val groupId = intent.getStringExtra("groupId") ?: return
        val requests = JSONArray(call { server.joinRequests(groupId) } ?: return)
        if (requests.length() == 0) line(getString(R.string.group_no_join_requests))
        for (i in 0 until requests.length()) {
            val user = requests.getJSONObject(i)
            line(user.getString("name"))
            button(getString(R.string.group_approve) + " " + user.getString("name")) {
                // show calls page again, which sets a new content view, so the old lines and
                // buttons are replaced rather than added to.
                if (call { server.approve(groupId, user.getString("userId")) } != null) show()
            }
        }
    }
}
