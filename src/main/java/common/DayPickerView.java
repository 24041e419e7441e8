/*
 * Wraps a WheelView, turning any items into text labels and passing value changes on as day
 * changes.
 */
package common;

import android.app.Activity;
import android.view.View;

import com.beltelix.app.wedevotebible.tools.widget.pickerview.lib.WheelView;

/** A one-wheel picker of days. */
public class DayPickerView {
    private final WheelView wheelView;

    public DayPickerView(Activity activity) {
        wheelView = new WheelView(activity);
    }

    /** The wheel stops at both ends. */
    public void setup() {
        wheelView.setWrapSelectorWheel(false);
    }

    public void setItems(Object[] items, int selected) {
        // Each item becomes its String.valueOf text, so a null item shows as "null"; selected is
        // passed on as the wheel's value.
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) labels[i] = String.valueOf(items[i]);
        wheelView.setItems(labels);
        wheelView.setValue(selected);
    }

    public void setOnDayChangedListener(OnDayChangedListener listener) {
        // Only the new value is passed on, together with the wheel itself; the old value is
        // dropped.
        wheelView.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onDayChanged(wheelView, newVal));
    }

    public View getView() {
        return wheelView;
    }
}
