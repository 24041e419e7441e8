/*
 * Builds simple choice dialogs in code, without a layout file. choiceDialog lays the items out in
 * a GridLayout under an optional title and wires each one to close the dialog and report its
 * index. The speed builder here and the caption language builder both call it and turn the index
 * into a listener call.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnetec.R
import com.ralterix.lib.base.OnViewClickListener

/** A dialog of choices in columns, the selected one marked; a tap closes it and reports the choice. */
internal fun choiceDialog(activity: Activity, title: String?, items: List<String>, selected: Int, columns: Int,
                          onPick: (View, Int) -> Unit): Dialog {
    val dialog = Dialog(activity)
    // These padding values are raw pixels, not dp.
    val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(40, 30, 40, 30) }
    // A null title adds no title view, and the speed dialog always passes null.
    if (title != null) root.addView(TextView(activity).apply { text = title; textSize = 18f })
    // GridLayout fills rows left to right with columnCount cells each, so 6 speeds in 3 columns
    // make 2 rows.
    val grid = GridLayout(activity).apply { columnCount = columns }
    items.forEachIndexed { i, item ->
        grid.addView(TextView(activity).apply {
            text = item
            setPadding(24, 24, 24, 24)
            // isSelected is set before the colour line so that line can read it; a selected index
            // of -1 or out of range marks no item.
            isSelected = i == selected
            setTextColor(activity.getColor(if (isSelected) R.color.video_item_selected else R.color.video_item_text))
            // Every tap, even one on the item already selected, dismisses the dialog and reports
            // its index.
            setOnClickListener { v ->
                dialog.dismiss()
                onPick(v, i)
            }
        })
    }
    root.addView(grid)
    dialog.setContentView(root)
    // The dialog is returned without being shown, so the caller has to call show.
    return dialog
}

/** The playback speed picker; the listener gets the index of the speed. */
class SpeedSelectDialog {
    class Builder private constructor(private val activity: Activity) {
        private var items = ArrayList<String>()
        private var selectedIndex = 0
        private var columnCount = 1
        private var listener: OnViewClickListener? = null

        fun setItemList(items: ArrayList<String>) = apply { this.items = items }
        fun setSelectedIndex(index: Int) = apply { selectedIndex = index }
        fun setColumnCount(count: Int) = apply { columnCount = count }
        fun setOnItemClickListener(listener: OnViewClickListener) = apply { this.listener = listener }
        /**
         * The listener gets the tag "speed" with the tapped index as its data; selectedIndex
         * defaults to 0, so the first item is marked unless another index is set.
         */
        fun build(): Dialog = choiceDialog(activity, null, items, selectedIndex, columnCount) { v, i -> listener?.onClickAction(v, "speed", i) }

        companion object {
            fun create(activity: Activity) = Builder(activity)
        }
    }
}
