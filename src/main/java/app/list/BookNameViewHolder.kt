/*
 * Binds a BibleBookEntity's book name into a list row's title and lets the caller toggle that
 * title's selected state. The cast in bindData throws if the item is any other type.
 */
package app.list

import android.view.ViewGroup
import android.widget.TextView
import com.ralterix.lib.base.BaseViewHolder
import com.beltelix.app.wedevotebible.model.BibleBookEntity
import com.pelnetec.R

class BookNameViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.content_bookname_list_item_layout) {

    private val titleView = itemView.findViewById(R.id.contents_item_title) as TextView

    override fun <T> bindData(t: T) {
        val bibleBookEntity = t as BibleBookEntity
        titleView.text = bibleBookEntity.bookName
    }

    fun setTitleSelected(isSelected: Boolean) {
        titleView.isSelected = isSelected
    }
}
