/*
 * Decodes the group from the extra and shows a name field prefilled with its current name. On save
 * it sends the trimmed text to server.rename, and the screen closes only when that call returns a
 * non-null result.
 */
package com.beltelix.app.wedevotebible.groups.edit

import com.beltelix.app.wedevotebible.groups.GroupScreen
import com.beltelix.app.wedevotebible.model.Group
import com.pelnetec.R
import common.AppJson

/** Edits the group given as JSON in the "group" extra: its name, saved to the group service. */
class EditGroupActivity : GroupScreen() {
    override fun show() {
        page(getString(R.string.group_edit_group))
        val group = intent.getStringExtra("group")?.let { AppJson.json().decodeFromString(Group.serializer(), it) }
        if (group == null) {
            line(getString(R.string.group_not_found))
            return
        }
        val name = field(getString(R.string.group_name_hint), group.groupName ?: "")
        button(getString(R.string.group_save)) {
            if (call { server.rename(group.groupId, name.text.toString().trim()) } != null) finish()
        }
    }

    override fun finish() {
        super.finish()
        // Every close, the save path included, slides the screen out toward the bottom.
        overridePendingTransition(R.anim.normal, R.anim.translate_to_bottom)
    }
}
