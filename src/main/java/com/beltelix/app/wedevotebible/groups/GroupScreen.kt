/*
 * Subclasses override show, which onCreate calls once after the base setup. show builds its screen
 * with page first, then line, field and button, each appending to body in call order. Server calls
 * go through call, which turns a refusal into a message and a null result, so callers stop on
 * null.
 */
package com.beltelix.app.wedevotebible.groups

import android.os.Bundle
import android.util.TypedValue
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.beltelix.app.wedevotebible.base.RootActivity
import common.showApiErrorDialog
import server.GroupServer

/** The plain group screens opened from the group detail: a title over a column of lines and buttons. */
open class GroupScreen : RootActivity() {
    /**
     * Set by page; calling line, field or button before page throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var body: LinearLayout
    protected val server: GroupServer get() = GroupServer.get()

    protected fun page(title: String) {
        // 16 dp converted to pixels; at density 2.0 that is 32 px on every side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        body = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
        setContentView(ScrollView(this).apply { addView(body) })
        line(title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
    }

    /**
     * The vertical padding of 12 is raw pixels, not scaled by density like page's padding.
     */
    protected fun line(text: String): TextView =
        TextView(this).apply { this.text = text; setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f); setPadding(0, 12, 0, 12) }
            .also { body.addView(it) }

    protected fun field(hint: String, value: String = ""): EditText =
        EditText(this).apply { this.hint = hint; setText(value) }.also { body.addView(it) }

    protected fun button(text: String, onClick: () -> Unit): Button =
        Button(this).apply { this.text = text; setOnClickListener { onClick() } }.also { body.addView(it) }

    /** Runs a server call; a refusal shows its message and gives null. */
    protected fun <T> call(block: () -> T): T? = try {
        // Only GroupServer.ServerException is caught; any other exception from block reaches the
        // caller.
        block()
    } catch (e: GroupServer.ServerException) {
        if (!showApiErrorDialog(this, e.code)) Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        show()
    }

    protected open fun show() {}
}
