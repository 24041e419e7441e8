/*
 * Keeps its own copy of the rows and feeds them to holders. setDataList replaces the contents and
 * redraws everything, and addItem appends and announces one insertion. onBindViewHolder hands each
 * position's item to all four BaseViewHolder hooks, so a holder can override whichever signature
 * it likes.
 */
package com.ralterix.lib.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list; each row gets its item through the holder's bind hooks. */
public abstract class BaseRecycleAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> dataList = new ArrayList<>();

    public void setDataList(List<T> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // just empties it.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        setDataList(list);
    }

    /**
     * Returns the live internal list; editing it directly skips the notify calls the RecyclerView
     * needs.
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public void addItem(T item) {
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = getItem(position);
        holder.bind(item);
        holder.bind(item, position);
        holder.bindData(item);
        holder.bindDataAt(item, position);
    }
}
