package com.beltelix.app.wedevotebible.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch that slides. */
public class SlideSwitch extends Switch {
    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getState() {
        return isChecked();
    }
}
