/*
 * Because all three callbacks already have empty bodies, an anonymous subclass passes as a full
 * SeekBar listener while handling only, say, onProgressChanged.
 */
package com.ralterix.lib.tools.interfaceimpl;

import android.widget.SeekBar;

/** A SeekBar listener that does nothing; override only what is needed. */
public class OnSeekBarListenerImpl implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
