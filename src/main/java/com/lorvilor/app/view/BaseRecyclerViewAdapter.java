/*
 * Keeps its items in mData and forwards RecyclerView's create, bind and view-type callbacks to the
 * abstract Base hooks, so subclasses index mData by position, and getItemCount always equals
 * mData's size.
 */
package com.lorvilor.app.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over its own list; subclasses create and bind rows through the Base hooks.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mData = new ArrayList<>();
    /** Load state of the list's paging, kept for the screen that pages it. */
    public boolean isLoad;

    public abstract void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public abstract int getBaseItemViewType(int position);

    /**
     * Returns the backing list itself; edits made through it are not followed by any notify call.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Empties the items and refreshes, so getItemCount becomes 0.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still refreshes the whole list.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindBaseViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getBaseItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
