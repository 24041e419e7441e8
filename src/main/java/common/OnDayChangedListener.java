/*
 * Callback through which a wheel picker reports the wheel and its newly chosen index.
 */
package common;

import com.beltelix.app.wedevotebible.tools.widget.pickerview.lib.WheelView;

public interface OnDayChangedListener {
    void onDayChanged(WheelView wheelView, int index);
}
