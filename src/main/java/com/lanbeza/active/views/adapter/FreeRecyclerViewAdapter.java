package com.lanbeza.active.views.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over a list of items whose rows are plain views: a subclass builds a row
 * for a view type in initView and fills it in setView. The list is the caller's own list, not a
 * copy, so changes made through getItems() show after a notify call.
 */
public abstract class FreeRecyclerViewAdapter<T> extends RecyclerView.Adapter<FreeRecyclerViewAdapter.ViewHolder> {

    public Activity activity;
    private ArrayList<T> items;

    public FreeRecyclerViewAdapter(Activity activity, ArrayList<T> items) {
        this.activity = activity;
        this.items = items != null ? items : new ArrayList<>();
    }

    /**
     * Builds an empty row for viewType.
     */
    public abstract View initView(int viewType);

    /**
     * The view type of the row at position.
     */
    public abstract int getViewType(int position);

    /**
     * Fills view, built by initView(viewType), with the item at position.
     */
    public abstract void setView(int position, int viewType, View view);

    public T getItem(int position) {
        return items.get(position);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Appends item and shows it.
     */
    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes the first row equal to item, if any, and takes it off the screen.
     */
    public void removeItem(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Redraws every row whose item equals item.
     */
    public void notifyItem(T item) {
        for (int i = 0; i < items.size(); i++) {
            T current = items.get(i);
            if (current == null ? item == null : current.equals(item)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Shows items instead of the current list (the list itself is kept, not copied).
     */
    public void swapItems(ArrayList<T> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = initView(viewType);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        setView(position, holder.getItemViewType(), holder.itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
