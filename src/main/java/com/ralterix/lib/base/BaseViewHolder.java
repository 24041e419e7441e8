/*
 * Inflates a row from a layout id against its parent without attaching it, because RecyclerView
 * attaches holder views itself. The four bind hooks do nothing here; BaseRecycleAdapter calls all
 * of them on every bind, so overriding any one is enough.
 */
package com.ralterix.lib.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/** A row inflated from a layout; the adapter hands it its item through the bind hooks. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public <T> void bind(T model) {
    }

    public <T> void bind(T model, int position) {
    }

    public <T> void bindData(T model) {
    }

    public <T> void bindDataAt(T model, int position) {
    }
}
