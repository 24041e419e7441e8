/*
 * Acts on the buttons of the mobile data warning for one video URL, telling the layout either to
 * stop or to go on playing over mobile data. The dialog itself is not dismissed here.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.app.Dialog
import android.view.View
import com.ralterix.lib.dialog.OnDialogViewClickListener

class MobileDataDialogListener(
    private val layout: WDVideoControlLayout,
    private val url: String?
) : OnDialogViewClickListener {
    override fun onDialogViewClick(dialog: Dialog, v: View, tag: Int) {
        when (tag) {
            // Tag 1 stops playback and tag 2 plays this URL; other tags are ignored.
            1 -> {
                layout.stopPlayback()
            }
            2 -> {
                // This is set before the URL is played, so it is already true when playback starts.
                layout.isMobileDataAllowed = true
                layout.setVideoDataSource(url)
            }
        }
    }
}
