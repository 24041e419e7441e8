package com.ralterix.lib.base;

import android.view.View;

/** A click on a view that carries a tag and a value. */
public interface OnViewClickListener {
    <T> void onClickAction(View v, String tag, T value);
}
