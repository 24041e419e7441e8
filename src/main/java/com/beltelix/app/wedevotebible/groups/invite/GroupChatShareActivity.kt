/*
 * Fetches the link once, shows it, and passes the same text to shareText on tap. Without a groupId
 * or a link, only the title shows.
 */
package com.beltelix.app.wedevotebible.groups.invite

import com.beltelix.app.wedevotebible.groups.GroupScreen
import com.pelnetec.R
import common.shareText

/** Shares the invite link of the group in the "groupId" extra into a chat. */
class GroupChatShareActivity : GroupScreen() {
    override fun show() {
        page(getString(R.string.group_chat_share))
        val groupId = intent.getStringExtra("groupId") ?: return
        val link = call { server.inviteLink(groupId) } ?: return
        line(link)
        button(getString(R.string.group_share)) { shareText(this, link) }
    }
}
