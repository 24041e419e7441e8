/*
 * Takes a plan name and a day count, checks them, creates the plan on the server, then posts
 * GroupActivityEvent and closes.
 */
package com.beltelix.app.wedevotebible.groups.plan

import android.text.InputType
import com.beltelix.app.wedevotebible.groups.GroupScreen
import com.pelnetec.R
import common.GroupActivityEvent
import org.greenrobot.eventbus.EventBus

/** Adds a plan to the group of the "groupId" extra; the group screens hear of it by a GroupActivityEvent. */
class AddGroupPlanActivity : GroupScreen() {
    override fun show() {
        page(getString(R.string.group_add_plan))
        val groupId = intent.getStringExtra("groupId") ?: return
        val title = field(getString(R.string.group_plan_name_hint))
        val days = field(getString(R.string.group_plan_days_hint)).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        button(getString(R.string.group_add_plan)) {
            val name = title.text.toString().trim()
            // An empty field, or a number too large for Int, becomes 0 here, which the next check
            // rejects.
            val dayCount = days.text.toString().toIntOrNull() ?: 0
            // Rejected input does nothing: no message appears and the screen stays open.
            if (name.isEmpty() || dayCount <= 0) return@button
            if (call { server.addActivity(groupId, name, dayCount) } != null) {
                // The event is posted only after the server accepts the plan, and before finish.
                EventBus.getDefault().post(GroupActivityEvent())
                finish()
            }
        }
    }
}
