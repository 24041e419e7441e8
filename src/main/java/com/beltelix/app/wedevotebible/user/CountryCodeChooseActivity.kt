/*
 * Shows a scrollable list of countries with dialing codes, built from a string array, and hands
 * back the one the user taps. The adapter builds one flat list in its init block. That list starts
 * with a title row followed by the entries marked '#', then has one title row per capital letter,
 * each followed by the entries that start with that letter. Rows with an empty code are drawn as
 * titles and all other rows as tappable items. Tapping an item puts its code in the result intent
 * under "CountryCode" and closes the screen through onBackPressed.
 */
package com.beltelix.app.wedevotebible.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralterix.lib.base.BaseRecycleAdapter
import com.ralterix.lib.base.BaseViewHolder
import com.ralterix.lib.widget.view.CustomRecyclerView
import com.beltelix.app.wedevotebible.R
import com.beltelix.app.wedevotebible.base.RootActivity

class CountryCodeChooseActivity : RootActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_choose_layout)

        val customRecyclerView = findViewById<CustomRecyclerView>(R.id.country_RecyclerView)

        customRecyclerView.setAdapter(CountryListAdapter(this))
    }

    class CountryListAdapter(val activity: Activity) : BaseRecycleAdapter<CountryItem, BaseViewHolder>() {

        init {
            val countryList = mutableListOf<CountryItem>()
            val nameAndCode = activity.getResources().getStringArray(R.array.country_name_and_code)
            countryList.add(CountryItem("常用", ""))

            // Entries starting with '#' form the common section at the top
            nameAndCode.forEach {
                // Entries must be non-empty, or it[0] throws. Only lines that split on single
                // spaces into exactly four fields are listed, with name fields[1] and code "+" +
                // fields[3].
                if (it[0] == '#') {
                    val fields = it.split(" ")
                    if (fields.size == 4) {
                        countryList.add(CountryItem(fields[1], "+" + fields[3]))
                    }
                }
            }

            // Walks character codes 65 to 90, so an entry whose first character is not '#' or a
            // capital letter is never listed.
            for (c in 'A'.toInt()..'Z'.toInt()) {
                countryList.add(CountryItem("" + c.toChar(), ""))
                var size = 0;
                nameAndCode.forEach {
                    if (it[0].toInt() == c) {
                        val fields = it.split(" ")
                        if (fields.size == 4) {
                            countryList.add(CountryItem(fields[1], "+" + fields[3]))
                        }

                        // size counts every entry with this first letter, including one skipped
                        // for not having four fields, so a letter title can stay with no rows
                        // under it.
                        size++
                    }
                }
                // Drop the letter title when no entry starts with it
                if (size == 0) {
                    countryList.removeAt(countryList.size - 1)
                }
            }
            setList(countryList)
        }

        override fun getItemViewType(position: Int): Int {
            // A listed country always has a code of at least "+", so it gets type 1; title rows
            // carry an empty code and get type 0, which onCreateViewHolder maps to the title
            // holder.
            return if (getItem(position)?.code?.isNotEmpty() == true) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return if (viewType == 0) {
                CountryCodeTitleViewHolder(parent)
            } else {
                CountryCodeItemViewHolder(parent)
            }
        }
    }

    /**
     * Reuses the downloaded-list row layout: the title view shows the country name, the size view
     * shows its code, and the arrow is hidden once at construction.
     */
    class CountryCodeItemViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.downloaded_list_item_layout), View.OnClickListener {
        val titleTextView: TextView = itemView.findViewById(R.id.downloaded_item_title_TextView)
        val sizeTextView: TextView = itemView.findViewById(R.id.downloaded_item_TextView_size)
        val arrowImageView: ImageView = itemView.findViewById(R.id.downloaded_item_ImageView_arrow)
        lateinit var countryItem: CountryItem

        init {
            arrowImageView.visibility = View.GONE
        }

        override fun <T> bind(model: T) {
            model as CountryItem
            // Kept so that onClick reports the item last bound to this recycled holder; a model
            // that is not a CountryItem makes the cast above throw.
            countryItem = model
            titleTextView.text = model.name
            sizeTextView.text = model.code

            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val result = Intent()
            result.putExtra("CountryCode", countryItem.code)
            // Result 517 tells the caller that a country code was chosen.
            val context = v.context
            // If the view's context is not an Activity, the tap does nothing.
            if (context is Activity) {
                context.setResult(517, result)
                // Closing the screen this way delivers the result set on the line above to the
                // caller.
                context.onBackPressed()
            }
        }
    }

    class CountryCodeTitleViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.downloaded_list_title_layout) {
        val titleTextView: TextView = itemView.findViewById(R.id.downloaded_item_title_TextView)

        override fun <T> bind(model: T) {
            model as CountryItem
            titleTextView.text = model.name
        }
    }

    /**
     * An empty code marks a title row; any other code marks a selectable country.
     */
    class CountryItem(val name: String, val code: String)
}
