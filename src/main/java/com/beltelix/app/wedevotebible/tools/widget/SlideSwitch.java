/*
 * Wraps the platform Switch so that programmatic changes never reach the listener. setState raises
 * a flag around setChecked, and the listener installed by setSlideListener skips its call while
 * the flag is up.
 */
package com.beltelix.app.wedevotebible.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch that slides. A tap tells the slide listener; setState changes it silently. */
public class SlideSwitch extends Switch {

    public interface SlideListener {
        void onCheckedChanged(SlideSwitch ss, boolean checked);
    }

    private boolean silent;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getState() {
        return isChecked();
    }

    public void setState(boolean state) {
        silent = true;
        // setChecked calls the change listener before it returns, so the flag is still set while
        // the listener runs; setting the current state again fires no callback at all.
        setChecked(state);
        silent = false;
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void setSlideListener(final SlideListener listener) {
        setOnCheckedChangeListener((button, checked) -> {
            if (!silent) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }
}
