/*
 * Combines a progress bar and a text label in one RelativeLayout and places them in one of five
 * arrangements chosen by an integer code. Construction inflates both children. Only when XML
 * attributes are given does readAttributes style the label and pass sizes and margins to
 * applyProgressLayout. That method clears both children's rules and re-adds them for the stored
 * orientationType.
 */
package com.ralterix.lib.widget.group

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import com.ralterix.lib.widget.R

class GroupProgressLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    var textView: TextView
        private set
    private var progressBar: ProgressBar

    @Retention(
        AnnotationRetention.RUNTIME
    )
    /**
     * It carries no check, so any Int is accepted where placement codes 0 to 4 are meant.
     */
    annotation class OrientationType

    /**
     * Codes other than 0 to 4 add no placement rules, leaving both children at the layout's top
     * start corner.
     */
    @OrientationType
    private var orientationType = 1

    init {
        // Inflating into this view must come first, because the lookups below and readAttributes
        // need the two children.
        View.inflate(context, R.layout.group_progress_layout, this)
        progressBar = findViewById(R.id.group_progressBar)
        textView = findViewById(R.id.group_desc_TextView)
        attrs?.let {
            readAttributes(context, it)
        }
    }

    /**
     * A width or height of zero or less keeps the bar's current size. text_progress_margin is
     * split between the two facing sides by integer division, so 10 gives 5 and 5 while 7 gives 3
     * and 3. child_view_margin_start becomes a start margin in codes 2 and 0 and a top margin in
     * codes 1 and 3. Code 4 sets no margins.
     */
    fun applyProgressLayout(width: Int, height: Int, text_progress_margin: Int, child_view_margin_start: Int) {
        val params = textView.layoutParams as LayoutParams
        val params_progressBar = progressBar.layoutParams as LayoutParams
        // The rules of an earlier orientation are dropped first, or they could clash with the new ones.
        params.rules.indices.forEach { params.removeRule(it); params_progressBar.removeRule(it) }
        if (width > 0) {
            params_progressBar.width = width
        }
        if (height > 0) {
            params_progressBar.height = height
        }
        if (orientationType == 2) {
            // text at the start, progress bar after it
            params.addRule(CENTER_VERTICAL)
            params_progressBar.addRule(END_OF, R.id.group_desc_TextView)
            params_progressBar.addRule(CENTER_VERTICAL)

            // The label comes first here, so it takes the lead margin, and its end shares the gap
            // with the bar's start.
            params.setMarginStart(child_view_margin_start)
            params.setMarginEnd(text_progress_margin / 2)
            params_progressBar.setMarginStart(text_progress_margin / 2)
        } else if (orientationType == 0) {
            // progress bar at the start, text after it
            params.addRule(END_OF, R.id.group_progressBar)
            params.addRule(CENTER_VERTICAL)
            params_progressBar.addRule(CENTER_VERTICAL)

            params.setMarginStart(text_progress_margin / 2)
            params_progressBar.setMarginEnd(text_progress_margin / 2)
            params_progressBar.setMarginStart(child_view_margin_start)
        } else if (orientationType == 1) {
            // progress bar on top, text below it
            params.addRule(BELOW, R.id.group_progressBar)
            params.addRule(CENTER_HORIZONTAL)

            params_progressBar.addRule(CENTER_HORIZONTAL)
            params_progressBar.bottomMargin = text_progress_margin / 2

            params.topMargin = text_progress_margin / 2
            params_progressBar.topMargin = child_view_margin_start
        } else if (orientationType == 4) {
            // text at the parent's start, progress bar at the parent's end
            params.addRule(ALIGN_PARENT_START)
            params_progressBar.addRule(ALIGN_PARENT_END)
            params_progressBar.addRule(CENTER_VERTICAL)
        } else if (orientationType == 3) {
            // text on top, progress bar below it
            params.addRule(CENTER_HORIZONTAL)
            params_progressBar.addRule(BELOW, R.id.group_desc_TextView)
            params_progressBar.addRule(CENTER_HORIZONTAL)

            params.topMargin = child_view_margin_start
            params.bottomMargin = text_progress_margin / 2
            params_progressBar.topMargin = text_progress_margin / 2
        }

        // Assigning the params back makes each child request a new layout, so the changed rules
        // take effect.
        textView.layoutParams = params
        progressBar.layoutParams = params_progressBar
    }

    /**
     * Falls back to 16 px text, a 20 by 20 px bar and zero margins. A value of -1 for max lines or
     * max width means unset, so the label keeps its own value.
     */
    fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.GroupProgressLayout)
        val text_size = attributes.getDimensionPixelSize(
            R.styleable.GroupProgressLayout_attr_text_size,
            16
        )
        val text_color = attributes.getColorStateList(R.styleable.GroupProgressLayout_attr_text_color)
        val group_text = attributes.getString(R.styleable.GroupProgressLayout_attr_text)
        val text_single = attributes.getBoolean(
            R.styleable.GroupProgressLayout_attr_text_single_line,
            false
        )
        val text_style = attributes.getBoolean(
            R.styleable.GroupProgressLayout_attr_text_style_is_bold,
            false
        )
        val text_max_line = attributes.getInt(
            R.styleable.GroupProgressLayout_attr_text_max_line,
            -1
        )
        val text_line_spacing_multiplier = attributes.getFloat(
            R.styleable.GroupProgressLayout_attr_text_line_spacing_multiplier,
            1.0f
        )
        val text_line_extra = attributes.getDimension(
            R.styleable.GroupProgressLayout_attr_text_line_spacing_extra,
            0f
        )
        val max_width = attributes.getDimensionPixelOffset(
            R.styleable.GroupProgressLayout_attr_text_max_width,
            -1
        )
        val background = attributes.getDrawable(
            R.styleable.GroupProgressLayout_attr_text_background
        )

        val progress_width = attributes.getDimensionPixelSize(
            R.styleable.GroupProgressLayout_attr_progress_width,
            20
        )

        val progress_height = attributes.getDimensionPixelSize(
            R.styleable.GroupProgressLayout_attr_progress_height,
            20
        )
        val child_view_margin_start = attributes.getDimensionPixelOffset(
            R.styleable.GroupProgressLayout_attr_child_view_margin_start,
            0
        )

        val text_progress_margin = attributes.getDimensionPixelSize(
            R.styleable.GroupProgressLayout_attr_progress_margin_text,
            0
        )

        // Every value is copied out before recycling, since the TypedArray must not be read
        // afterwards.
        attributes.recycle()
        textView.paint.isFakeBoldText = text_style
        textView.setLineSpacing(text_line_extra, text_line_spacing_multiplier)
        // Setting single line also resets the max line count, so it runs before maxLines is
        // applied.
        textView.isSingleLine = text_single
        if (text_max_line != -1) {
            textView.maxLines = text_max_line
        }
        if (text_color != null) {
            textView.setTextColor(text_color)
        }
        if (max_width >= 0) {
            textView.maxWidth = max_width
        }
        if (background != null) {
            textView.background = background
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size.toFloat())
        if (group_text != null) {
            textView.text = group_text
        }
        // When called during construction, the orientation is still the default code 1, because no
        // attribute sets it.
        applyProgressLayout(progress_width, progress_height, text_progress_margin, child_view_margin_start)
    }

    /**
     * Both children get the state so that selector drawables or colour lists on either one can
     * follow it.
     */
    fun setSelectStatus(isSelected: Boolean) {
        textView.isSelected = isSelected
        progressBar.isSelected = isSelected
    }

    fun setText(@StringRes res: Int) {
        textView.setText(res)
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    /**
     * Only stores the code and redraws. The children keep their old rules until
     * applyProgressLayout runs again.
     */
    fun setTextOrientation(@OrientationType orientation: Int) {
        orientationType = orientation
        invalidate()
    }

    fun setText(text: String?) {
        textView.text = text
    }
}
