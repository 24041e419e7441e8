/*
 * start() reads an optional class name, then option groups that fill extras, media and
 * preferences, then steps that act on the current screen. After the start and after each step,
 * report() settles the main looper and prints only what is new, keeping counters of what it
 * already printed. activity and stack track the driven screen: open() replaces it, --follow pushes
 * the old one, and report() returns to it when the followed screen finishes.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (run.sh): runs the app in its host, Robolectric. It starts the Activity,
 * Service or Receiver named in target/start-args.txt (one argument a line) with typed extras, takes
 * the steps given, and after each prints what the user sees and writes target/start-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The screen steps act on; null when a Service or Receiver was started.
     */
    private var activity: Activity? = null
    private var controller: ActivityController<out Activity>? = null
    private var shot = 0
    /**
     * toasts, logs and broadcasts count entries already printed, so each report shows only newer
     * ones.
     */
    private var toasts = 0
    private var logs = 0
    private var broadcasts = 0
    private var noteShot = 0
    /**
     * Newest started activity seen by report(); --follow opens and clears it.
     */
    private var lastStarted: Intent? = null
    /**
     * One pair per open --follow: the screen that was current and the intent it started.
     */
    private val stack = ArrayList<Pair<Activity, Intent>>()

    @Test
    fun start() {
        // Blank lines are dropped; system property start.args can name another file.
        val args = File(System.getProperty("start.args", "target/start-args.txt")).readLines().filter { it.isNotEmpty() }.toMutableList()
        var component = "com.beltelix.app.wedevotebible.base.HomeMainActivity"
        if (args.isNotEmpty() && !args[0].startsWith("--")) component = args.removeAt(0)
        val extras = Bundle()
        // Options are read while the next argument is one of these kinds; the first other argument
        // begins the steps. --media takes one argument, found in key; --eo and --pref take a
        // third.
        while (args.isNotEmpty() && args[0] in listOf("--es", "--ei", "--ez", "--el", "--eo", "--media", "--pref")) {
            val kind = args.removeAt(0); val key = args.removeAt(0); val value = if (kind == "--media") "" else args.removeAt(0)
            when (kind) {
                "--es" -> extras.putString(key, value)
                // --eo KEY CLASS JSON: a Serializable extra of that class, read from JSON by its fields.
                "--eo" -> extras.putSerializable(key, com.google.gson.Gson().fromJson(args.removeAt(0), Class.forName(value)) as java.io.Serializable)
                // --media URL: the host plays that address as a 3-minute medium (ShadowMediaPlayer).
                "--media" -> ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(key), ShadowMediaPlayer.MediaInfo(180000, 100))
                // --pref FILE KEY VALUE: a string preference written before the start.
                "--pref" -> app.getSharedPreferences(key, 0).edit().putString(value, args.removeAt(0)).commit()
                "--ei" -> extras.putInt(key, value.toInt())
                "--ez" -> extras.putBoolean(key, value.toBoolean())
                else -> extras.putLong(key, value.toLong())
            }
        }
        val cls = Class.forName(component)
        val intent = Intent(app, cls).putExtras(extras)
        println("== start $component $extras")
        when {
            // A class that is no Activity, Service or Receiver starts nothing; the report still
            // runs.
            Activity::class.java.isAssignableFrom(cls) -> open(intent)
            // Created and given one start command, flags 0 and start id 1; never bound.
            Service::class.java.isAssignableFrom(cls) -> {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(cls as Class<Service>, intent).create().startCommand(0, 1)
            }
            // onReceive is called directly on a no-argument instance; no broadcast is sent.
            BroadcastReceiver::class.java.isAssignableFrom(cls) ->
                (cls.getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, intent)
        }
        report()
        while (args.isNotEmpty()) {
            val step = args.removeAt(0)
            // Echoes the arguments the step takes: two for --type, one for --click, --dialog and
            // --wait.
            println("== step $step ${if (step in listOf("--type")) args.take(2) else args.take(if (step in listOf("--click", "--dialog", "--wait")) 1 else 0)}")
            // --back reaches the activity only when no dialog shows, since onBackPressed returns
            // Unit, never null. --wait takes seconds: 1.5 advances the main looper clock 1500 ms.
            // --follow does nothing until report() has recorded a start, and without a current
            // screen pushes nothing, so no result goes back.
            when (step) {
                "--type" -> { val id = args.removeAt(0); val text = args.removeAt(0); (find(id) as EditText).setText(text) }
                "--click" -> click(args.removeAt(0))
                "--dialog" -> click(args.removeAt(0), dialogOnly = true)
                "--back" -> topDialog()?.onBackPressed() ?: activity?.onBackPressed()
                "--wait" -> { val s = args.removeAt(0).toDouble(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis((s * 1000).toLong())) }
                "--follow" -> lastStarted?.let { next -> activity?.let { stack.add(it to next) }; lastStarted = null; open(next) }
                "--wifi" -> shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                else -> error("unknown step $step")
            }
            report()
        }
    }

    /**
     * Runs create, start and resume; an intent without an explicit component, such as a chooser,
     * throws NullPointerException.
     */
    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        activity = controller!!.get()
    }

    /**
     * Six rounds of due main-looper tasks with 60 ms sleeps, about 360 ms, so work posted from
     * other threads can arrive.
     */
    private fun settle() {
        repeat(6) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(60) }
    }

    /**
     * Dismissed dialogs stay in the list, so only the last still showing counts.
     */
    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /**
     * Search order for find and tryClick: a dialog's view wins over one with the same id behind
     * it.
     */
    private fun roots(): List<View> =
        listOfNotNull(topDialog()?.window?.decorView, shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView, activity?.window?.decorView) + notifications().map { it.second }

    /** The app's posted notifications with their custom views. */
    private fun notifications(): List<Pair<Int, View>> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications
            .mapNotNull { n -> n.notification.contentView?.let { n.id to it.apply(app, FrameLayout(app)) } }

    /**
     * Ids of 0 or below, or with no resource entry, give an empty name.
     */
    private fun idName(v: View): String =
        if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""

    /**
     * An unknown name or no match in any root ends the run.
     */
    private fun find(id: String): View {
        val res = app.resources.getIdentifier(id, "id", app.packageName)
        return roots().firstNotNullOfOrNull { it.findViewById<View>(res) } ?: error("no view $id")
    }

    /**
     * Up to 40 attempts; between them every shown view that can scroll down moves half its height,
     * e.g. 400 px for an 800 px list. Fails when nothing can scroll or attempts run out.
     */
    private fun click(target: String, dialogOnly: Boolean = false) {
        repeat(40) {
            if (tryClick(target, dialogOnly)) return
            // Not in sight: scroll the lists down and look again.
            val lists = roots().flatMap { walk(it) }.filter { it.isShown && it.canScrollVertically(1) }
            if (lists.isEmpty()) error("nothing to click: $target")
            lists.forEach { if (it is android.widget.AbsListView) it.scrollListBy(it.height / 2) else it.scrollBy(0, it.height / 2) }
            settle()
        }
        error("nothing to click: $target")
    }

    /**
     * Per root: a view with that id name, then a shown TextView with exactly that text, then a
     * Compose node, then a TextView containing the text.
     */
    private fun tryClick(target: String, dialogOnly: Boolean): Boolean {
        val res = app.resources.getIdentifier(target, "id", app.packageName)
        val views = if (dialogOnly) listOfNotNull(topDialog()?.window?.decorView) else roots()
        for (root in views) {
            val byId = if (res != 0) root.findViewById<View>(res) else null
            // An exact text (of a view or a Compose node) wins over a view text that only contains it.
            val exact = byId ?: walk(root).firstOrNull { it.isShown && it is TextView && it.text.toString() == target }
            // An exact Compose text in this root blocks the contains-match, leaving v null so the
            // Compose search gets the tap.
            val v = exact ?: if (walk(root).filterIsInstance<ViewRootForTest>().any { o -> nodes(o.semanticsOwner.unmergedRootSemanticsNode).any { target in texts(it) } }) null
                else walk(root).firstOrNull { it.isShown && it is TextView && it.text.toString().contains(target) }
            if (v != null) {
                var c: View? = v
                // Climbs to the nearest clickable ancestor, stopping at a direct child of an
                // AdapterView; past the root c is null.
                while (c != null && !c.isClickable && c.parent !is android.widget.AdapterView<*>) c = c.parent as? View
                val list = c?.parent as? android.widget.AdapterView<*>
                // A non-clickable row gets an item click from its list; otherwise the clickable
                // ancestor, or the matched view when there is none, is clicked.
                if (c != null && list != null && !c.isClickable) {
                    // A row of a list (a list dialog's item too): the list handles the tap.
                    val position = list.getPositionForView(c)
                    list.performItemClick(c, position, list.getItemIdAtPosition(position))
                } else (c ?: v).performClick()
                return true
            }
            // Prefers a clickable node holding the text; else the first exact, then contained,
            // text node hands the tap to its nearest clickable ancestor, itself included.
            for (owner in walk(root).filterIsInstance<ViewRootForTest>()) {
                val node = nodes(owner.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n ->
                    texts(n).any { it == target || it.contains(target) } && n.prop(SemanticsActions.OnClick) != null
                } ?: nodes(owner.semanticsOwner.unmergedRootSemanticsNode).let { all -> all.firstOrNull { n -> target in texts(n) } ?: all.firstOrNull { n -> texts(n).any { it.contains(target) } } }
                    ?.let { n -> generateSequence(n) { it.parent }.firstOrNull { it.prop(SemanticsActions.OnClick) != null } }
                if (node != null) {
                    // A null action is skipped, yet counts as clicked.
                    node.config[SemanticsActions.OnClick].action?.invoke()
                    return true
                }
            }
        }
        return false
    }

    /**
     * config[key] throws for a missing key, hence the check.
     */
    private fun <T> SemanticsNode.prop(key: SemanticsPropertyKey<T>): T? = if (config.contains(key)) config[key] else null

    private fun walk(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { walk(v.getChildAt(it)) } else emptyList()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /**
     * Text, editable text, then content descriptions; none gives an empty list.
     */
    private fun texts(n: SemanticsNode): List<String> =
        (n.prop(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(n.prop(SemanticsProperties.EditableText)?.text) +
            (n.prop(SemanticsProperties.ContentDescription) ?: emptyList())

    /**
     * A view prints in the first branch it fits: a Compose host lists every node with text after a
     * fresh layout; a TextView needs text, a hint or an id; other views need an id.
     */
    private fun printViews(root: View, indent: String) {
        for (v in walk(root).filter { it.isShown }) {
            val id = idName(v)
            when {
                v is ViewRootForTest -> nodes(v.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode).forEach { n ->
                    val t = texts(n)
                    if (t.isNotEmpty()) {
                        val click = if (n.prop(SemanticsActions.OnClick) != null) " (clickable)" else ""
                        println("$indent[compose] ${t.joinToString(" | ")}$click")
                    }
                }
                v is TextView && (v.text.isNotEmpty() || v.hint != null || id.isNotEmpty()) -> {
                    val state = if (v is Checkable) " checked=${v.isChecked}" else ""
                    val hint = if (v.text.isEmpty() && v.hint != null) " hint=\"${v.hint}\"" else ""
                    println("$indent[$id] ${v.javaClass.simpleName}: \"${v.text}\"$hint$state${if (!v.isEnabled) " (disabled)" else ""}")
                }
                id.isNotEmpty() && (v is ImageView || v is Checkable || v !is ViewGroup) ->
                    println("$indent[$id] ${v.javaClass.simpleName}${if (v is Checkable) " checked=${v.isChecked}" else ""}")
            }
        }
    }

    /**
     * Settles, hands back a followed screen's result, then prints the screen, dialog,
     * notifications and what is new since the last report.
     */
    private fun report() {
        settle()
        val finished = activity
        // One followed screen is popped per report; the previous one becomes current.
        if (finished != null && finished.isFinishing && stack.isNotEmpty()) {
            // The followed screen closed: hand its result to the screen that started it.
            val (previous, started) = stack.removeAt(stack.size - 1)
            val sf = shadowOf(finished)
            println("-- ${finished.javaClass.simpleName} closed with result ${sf.resultCode} ${sf.resultIntent?.extras ?: ""}")
            shadowOf(previous).receiveResult(started, sf.resultCode, sf.resultIntent)
            activity = previous
            settle()
        }
        val a = activity
        if (a != null) {
            println("-- screen ${a.javaClass.simpleName}${if (a.isFinishing) " (finishing)" else ""}")
            printViews(a.window.decorView, "  ")
            // shot rises before naming: the first screen writes start-1.png; a dialog reuses it,
            // e.g. start-1-dialog.png, or start-0-dialog.png with no screen yet.
            save(a.window.decorView, "start-${++shot}.png")
        }
        topDialog()?.let { d ->
            println("-- dialog ${d.javaClass.simpleName}")
            printViews(d.window!!.decorView, "  ")
            save(d.window!!.decorView, "start-$shot-dialog.png")
        }
        for ((id, v) in notifications()) {
            println("-- notification $id")
            // Exact screen width, free height, then layout, so save() finds a size.
            v.measure(View.MeasureSpec.makeMeasureSpec(app.resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            save(v, "start-notification-${++noteShot}.png")
            walk(v).filter { idName(it).isNotEmpty() && it.visibility == View.VISIBLE }
                .forEach { println("  [${idName(it)}] ${it.javaClass.simpleName}${if (it is TextView) ": \"${it.text}\"" else ""}") }
        }
        shadowOf(app).broadcastIntents.drop(broadcasts).forEach { println("-- broadcast ${it.action ?: it.component?.className} ${it.extras ?: ""}") }
        broadcasts = shadowOf(app).broadcastIntents.size
        val shown = shadowOf(app).shownToasts
        // Several new toasts print one line, the latest, and all are counted.
        if (shown.size > toasts) { println("-- toast \"${ShadowToast.getTextOfLatestToast()}\""); toasts = shown.size }
        // INFO and above, minus the listed framework tags.
        ShadowLog.getLogs().drop(logs).forEach { if (it.type >= Log.INFO && it.tag !in setOf("SystemFonts", "OverlayConfig", "Robolectric", "Choreographer", "ViewRootImpl", "ResourcesManager")) println("-- log ${it.tag}: ${it.msg}") }
        logs = ShadowLog.getLogs().size
        // Each intent is removed as read, so it prints once; lastStarted changes only on a new
        // start.
        generateSequence { shadowOf(app).nextStartedActivity }.forEachIndexed { i, it ->
            if (i == 0) lastStarted = it  // the first one taken is the one started last
            println("-- started ${it.component?.className ?: it.action} ${it.extras ?: ""}")
            if (it.action == Intent.ACTION_CHOOSER) println("   chooser for ${it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)}")
        }
        generateSequence { shadowOf(app).nextStartedService }.forEach { println("-- service ${it.component?.className} ${it.action ?: ""} ${it.extras ?: ""}") }
        if (a != null) {
            val sa = shadowOf(a)
            // Printed unless still the default: canceled with no data.
            if (sa.resultCode != Activity.RESULT_CANCELED || sa.resultIntent != null)
                println("-- result ${sa.resultCode} ${sa.resultIntent?.extras ?: ""}")
        }
    }

    private fun save(view: View, name: String) {
        // Unsized views get no picture; the target directory must already exist.
        if (view.width <= 0 || view.height <= 0) return
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        FileOutputStream(File("target", name)).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (picture: target/$name)")
    }
}
