/*
 * Handles button clicks in the network-change dialog for the video control layout.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.app.Dialog
import android.view.View
import com.ralterix.lib.dialog.OnDialogViewClickListener

class NetworkChangeDialogListener(private val layout: WDVideoControlLayout) : OnDialogViewClickListener {

    override fun onDialogViewClick(dialog: Dialog, v: View, tag: Int) {
        when (tag) {
            // Only tag 2 resumes playback; any other tag does nothing here.
            2 -> {
                layout.resumePlaying()
            }
        }
    }
}
