/*
 * Handles a choice from the caption language dialog: the picked item's text becomes the player's
 * caption language, is saved to shared preferences, and the captions are refreshed to match.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.view.View
import com.ralterix.lib.base.OnViewClickListener
import com.ralterix.lib.tools.singleton.SPSingleton

class CaptionDialogListener(private val layout: WDVideoControlLayout) : OnViewClickListener {
    override fun <T> onClickAction(view: View, tag: String, data: T) {
        // Picking the current language again is ignored, so nothing is saved or refreshed.
        if (data.toString() != layout.captionLanguageCode) {
            // The language is taken as data.toString(), so any item type works as long as its text
            // is the language code.
            layout.captionLanguageCode = data.toString()
            SPSingleton.getInstance()
                .putString("videoCaptionLanguageType", layout.captionLanguageCode)
            // Picking "close" stores showCurrentLanguage as false; any other language stores true.
            SPSingleton.getInstance()
                .putBoolean(
                    "showCurrentLanguage",
                    layout.captionLanguageCode != "close"
                )
            layout.refreshCaptions()
        }
    }
}
