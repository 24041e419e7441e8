/*
 * The Builder collects the title, the language list, the current language and a listener, and
 * build hands them to choiceDialog in a single column. A tap calls the listener with the tag
 * "caption" and the tapped language string as its data.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import android.app.Activity
import android.app.Dialog
import com.ralterix.lib.base.OnViewClickListener

/** The caption language picker; the listener gets the language. */
class CaptionLanguageDialog {
    /**
     * The constructor is private, so builders come only from create.
     */
    class Builder private constructor(private val activity: Activity) {
        private var selected = ""
        private var checkable = false
        private var languages = ArrayList<String>()
        private var title = ""
        private var listener: OnViewClickListener? = null

        fun setSelectedLanguage(language: String) = apply { selected = language }
        fun setCheckable(checkable: Boolean) = apply { this.checkable = checkable }
        fun setLanguageList(languages: ArrayList<String>) = apply { this.languages = languages }
        fun setTitle(title: String) = apply { this.title = title }
        fun setOnItemClickListener(listener: OnViewClickListener) = apply { this.listener = listener }
        /**
         * The current language is marked only when checkable is set; indexOf gives -1 for a
         * language not in the list, and -1 marks no item, as in the non-checkable case.
         */
        fun build(): Dialog = choiceDialog(activity, title, languages, if (checkable) languages.indexOf(selected) else -1, 1) { v, i ->
            listener?.onClickAction(v, "caption", languages[i])
        }

        companion object {
            fun create(activity: Activity) = Builder(activity)
        }
    }
}
