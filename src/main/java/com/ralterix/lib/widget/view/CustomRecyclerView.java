/*
 * Every constructor funnels into the three-argument one, which installs a vertical
 * LinearLayoutManager. The view therefore works as a list whether it is inflated from XML or
 * created in code, with no manager set by the caller.
 */
package com.ralterix.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list: a RecyclerView that sets its own linear layout manager. */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
