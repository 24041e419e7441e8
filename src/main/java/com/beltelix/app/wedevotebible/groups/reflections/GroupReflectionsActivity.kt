/*
 * Fetches the reflections as a JSON array of strings and shows one line each, or a no-reflections
 * line when the array is empty. A missing groupId or a failed call leaves only the title.
 */
package com.beltelix.app.wedevotebible.groups.reflections

import com.beltelix.app.wedevotebible.groups.GroupScreen
import com.pelnetec.R
import org.json.JSONArray

/** The user's own reflections in the group of the "groupId" extra. */
class GroupReflectionsActivity : GroupScreen() {
    override fun show() {
        page(getString(R.string.group_my_reflections))
        val groupId = intent.getStringExtra("groupId") ?: return
        val reflections = JSONArray(call { server.reflections(groupId) } ?: return)
        if (reflections.length() == 0) line(getString(R.string.group_no_reflections))
        for (i in 0 until reflections.length()) line(reflections.getString(i))
    }
}
