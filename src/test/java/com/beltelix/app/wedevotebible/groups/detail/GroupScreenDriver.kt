/*
 * Lets tests see and tap a Compose screen through its semantics tree instead of view lookups.
 * Every read first idles the main looper and forces measure and layout, so results reflect the
 * latest state. The unmerged tree is then flattened depth first, so each text node stays separate.
 * Taps climb from the matching text node to the nearest ancestor with a click action. A companion
 * helper does the same for plain views, such as popup menus.
 */
package com.beltelix.app.wedevotebible.groups.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pelnetec.R
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reads and taps the Compose content of a group detail screen the way a user sees it. */
class GroupScreenDriver(private val activity: Activity) {
    /**
     * Advances the main looper by 500 ms, so delayed posts within that window also run.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun nodes(): List<SemanticsNode> {
        idle()
        val compose = activity.findViewById<ComposeView>(R.id.group_detail_composeView)
        val owner = compose.getChildAt(0) as RootForTest
        owner.measureAndLayoutForTest()
        val root = owner.semanticsOwner.unmergedRootSemanticsNode
        val all = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { all.add(n); n.children.forEach(::walk) }
        walk(root)
        return all
    }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: ""

    fun texts(): List<String> = nodes().map(::text).filter { it.isNotEmpty() }

    /** Taps the nearest clickable node holding [label]. */
    fun click(label: String) {
        val all = nodes()
        val target = all.firstOrNull { text(it) == label } ?: error("no '$label' in ${texts()}")
        var n: SemanticsNode? = target
        // Text often sits in a child of the clickable node, so the walk climbs parents until one
        // carries OnClick.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    companion object {
        /** Taps the view showing [label] under [root]. */
        fun clickView(root: View, label: String): Boolean {
            if (root is TextView && root.text.toString() == label) return root.performClick()
            if (root is ViewGroup) for (i in 0 until root.childCount) if (clickView(root.getChildAt(i), label)) return true
            return false
        }
    }
}
