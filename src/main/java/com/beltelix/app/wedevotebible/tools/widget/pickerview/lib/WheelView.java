/*
 * A NumberPicker whose values 0 to n-1 are shown as the given strings.
 */
package com.beltelix.app.wedevotebible.tools.widget.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** A wheel of text items; its value is the index of the item in the middle. */
public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(String[] items) {
        // Clearing the old strings first keeps the picker from indexing a shorter old array while
        // its range changes.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }
}
