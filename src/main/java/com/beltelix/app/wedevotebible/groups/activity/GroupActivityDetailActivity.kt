/*
 * The whole-JSON extra wins over the id; with only an id it fetches the plan from the server. When
 * neither yields JSON, the page shows just its title.
 */
package com.beltelix.app.wedevotebible.groups.activity

import com.beltelix.app.wedevotebible.groups.GroupScreen
import com.beltelix.app.wedevotebible.model.GroupActivity
import com.pelnetec.R
import common.AppJson

/** One group plan: given whole as JSON in the "activity" extra, or by its "activityId". */
class GroupActivityDetailActivity : GroupScreen() {
    override fun show() {
        val json = intent.getStringExtra("activity")
            ?: intent.getStringExtra("activityId")?.let { id -> call { server.activity(id) } }
        page(getString(R.string.group_plans))
        // Decoding runs after page, so a missing plan still leaves the titled page on screen.
        val activity = json?.let { AppJson.json().decodeFromString(GroupActivity.serializer(), it) } ?: return
        line(activity.title)
        line(String.format(getString(R.string.group_day_progress), activity.doneDays, activity.totalDays))
        if (activity.finished) line(getString(R.string.group_tab_finished))
    }
}
