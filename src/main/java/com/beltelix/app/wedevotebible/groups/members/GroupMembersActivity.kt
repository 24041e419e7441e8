/*
 * Shows the group's name from the extra, then asks the server for its members by groupId and
 * prints each as name, a middle dot and role. A missing extra shows only the title; a failed call
 * stops after the name.
 */
package com.beltelix.app.wedevotebible.groups.members

import com.beltelix.app.wedevotebible.groups.GroupScreen
import com.beltelix.app.wedevotebible.model.Group
import com.pelnetec.R
import common.AppJson
import org.json.JSONArray

/** The members of the group given as JSON in the "group" extra, with their roles. */
class GroupMembersActivity : GroupScreen() {
    override fun show() {
        page(getString(R.string.group_members))
        val group = intent.getStringExtra("group")?.let { AppJson.json().decodeFromString(Group.serializer(), it) } ?: return
        line(group.groupName ?: "")
        val members = JSONArray(call { server.members(group.groupId) } ?: return)
        for (i in 0 until members.length()) {
            val member = members.getJSONObject(i)
            line(member.getString("name") + " · " + member.getString("role"))
        }
    }
}
