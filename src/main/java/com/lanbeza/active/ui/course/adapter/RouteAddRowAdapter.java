/*
 * Turns a list in which null items stand for the add row into two kinds of rows. getViewType maps
 * each null to TYPE_ADD, initView inflates either the add binding or the subclass's binding from
 * inflateItem and keeps it as the view's tag, and setView reads that tag back, wiring the add tap
 * itself or handing the row to setItemView. The listener type L is shared with subclasses, so
 * their rows can call their own callbacks on it.
 */
package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.lanbeza.active.databinding.ItemRouteAddBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * A list of a route's climbs or points where a null item is the "add" row (the route detail keeps
 * one first); the subclass builds and fills the other rows, with binding type B.
 */
public abstract class RouteAddRowAdapter<T, B extends ViewBinding, L extends RouteAddRowAdapter.OnAddClickListener>
        extends FreeRecyclerViewAdapter<T> {
    private static final int TYPE_ADD = 0;
    private static final int TYPE_ITEM = 1;

    protected L onActionClickListener;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public RouteAddRowAdapter(Activity activity, ArrayList<T> list) {
        super(activity, list);
    }

    public void setOnActionClickListener(L onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    protected abstract B inflateItem(LayoutInflater inflater);

    protected abstract void setItemView(int position, B binding, T item);

    /**
     * The items, without the add row.
     */
    protected ArrayList<T> withoutAddRow() {
        // A new list in list order, so changing it leaves the adapter's items as they are.
        ArrayList<T> items = new ArrayList<>();
        for (T item : getItems()) {
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public View initView(int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewBinding binding = viewType == TYPE_ADD ? ItemRouteAddBinding.inflate(inflater) : inflateItem(inflater);
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    @Override
    public int getViewType(int position) {
        // Any null item becomes an add row, wherever it sits in the list.
        return getItem(position) == null ? TYPE_ADD : TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setView(int position, int viewType, View view) {
        if (viewType == TYPE_ADD) {
            ItemRouteAddBinding binding = (ItemRouteAddBinding) view.getTag();
            binding.addText.setText(i18N.get("B_Add"));
            // The listener is read at tap time, so one set after binding still gets the tap; with
            // none the tap does nothing.
            binding.itemLayout.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onAddClick();
                }
            });
            return;
        }
        // The cast holds because every TYPE_ITEM view was built by initView from inflateItem.
        setItemView(position, (B) view.getTag(), getItem(position));
    }
}
