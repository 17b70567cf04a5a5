/*
 * Picks one of four row layouts for each SearchResult and fills it in. getViewType reads the
 * item's type and isFavorite flag to choose a view type; initView inflates the matching binding
 * and stores it as the row's tag; setView reads that tag back and casts it by the same view type.
 * The cast is only correct because getViewType, initView and setView all switch on the same set of
 * values. Every bind also sets a click listener that passes the row's item to the listener, if one
 * is set.
 */
package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemSearchOffsetBinding;
import com.lanbeza.active.databinding.ItemSearchResultBinding;
import com.lanbeza.active.databinding.ItemSearchTextBinding;
import com.lanbeza.active.databinding.ItemSearchTitleBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.SearchResult;

import java.util.ArrayList;

/**
 * The rows of the place search by their type: a header with its icon (TYPE_TITLE), a recent
 * search (TYPE_TEXT; a favourite of that type shows as a place), a place found with its address
 * and distance (TYPE_SEARCH), and a spacer (TYPE_OFFSET). Tapping a row hands it to the
 * listener.
 */
public class SearchResultAdapter extends FreeRecyclerViewAdapter<SearchResult> {
    // the row types of CourseSearchViewModel
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_OFFSET = 3;
    /**
     * A view type, not an item type. Favourite text rows and any item type other than 0, 1 or 3
     * map to it. For example, a type of 2 falls through to it.
     */
    private static final int VIEW_PLACE = 10;

    /**
     * Stays null until set; clicks are ignored until then.
     */
    private OnResultItemClickListener onResultItemClickListener;

    public interface OnResultItemClickListener {
        void onResultItemClick(SearchResult searchResult);
    }

    public SearchResultAdapter(Activity activity, ArrayList<SearchResult> list) {
        super(activity, list);
    }

    public void setOnResultItemClickListener(OnResultItemClickListener onResultItemClickListener) {
        this.onResultItemClickListener = onResultItemClickListener;
    }

    @Override
    public View initView(int viewType) {
        // Each branch stores its binding as the root's tag so that setView can fill the row
        // without looking up its child views.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View root;
        switch (viewType) {
            case TYPE_TITLE: {
                ItemSearchTitleBinding binding = ItemSearchTitleBinding.inflate(inflater);
                root = binding.getRoot();
                root.setTag(binding);
                break;
            }
            case TYPE_TEXT: {
                ItemSearchTextBinding binding = ItemSearchTextBinding.inflate(inflater);
                root = binding.getRoot();
                root.setTag(binding);
                break;
            }
            case TYPE_OFFSET: {
                ItemSearchOffsetBinding binding = ItemSearchOffsetBinding.inflate(inflater);
                root = binding.getRoot();
                root.setTag(binding);
                break;
            }
            // Covers VIEW_PLACE and any other value, so an unknown view type still gets the place
            // layout.
            default: {
                ItemSearchResultBinding binding = ItemSearchResultBinding.inflate(inflater);
                root = binding.getRoot();
                root.setTag(binding);
                break;
            }
        }
        return root;
    }

    @Override
    public int getViewType(int position) {
        SearchResult item = getItem(position);
        switch (item.type) {
            case TYPE_TITLE:
                return TYPE_TITLE;
            case TYPE_TEXT:
                // For example, an item with type 1 and isFavorite true returns 10 and is drawn
                // with the place layout, including its address and distance.
                return item.isFavorite ? VIEW_PLACE : TYPE_TEXT;
            case TYPE_OFFSET:
                return TYPE_OFFSET;
            default:
                return VIEW_PLACE;
        }
    }

    @Override
    public void setView(int position, int viewType, View view) {
        SearchResult item = getItem(position);
        switch (viewType) {
            case TYPE_TITLE: {
                ItemSearchTitleBinding binding = (ItemSearchTitleBinding) view.getTag();
                // A positive icon is used as a drawable resource id. Zero or below hides the
                // image, so a recycled title row does not keep the icon of an earlier item.
                if (item.icon > 0) {
                    binding.iconImage.setImageResource(item.icon);
                    binding.iconImage.setVisibility(View.VISIBLE);
                } else {
                    binding.iconImage.setVisibility(View.GONE);
                }
                binding.titleText.setText(item.text);
                break;
            }
            case TYPE_TEXT: {
                ItemSearchTextBinding binding = (ItemSearchTextBinding) view.getTag();
                binding.searchText.setText(item.text);
                break;
            }
            // A spacer has nothing to fill, but it still gets the click listener set below.
            case TYPE_OFFSET:
                break;
            default: {
                ItemSearchResultBinding binding = (ItemSearchResultBinding) view.getTag();
                binding.searchText.setText(item.text);
                binding.addressText.setText(item.address);
                binding.distanceText.setText(item.distance);
                break;
            }
        }
        // The listener is replaced on every bind, so a recycled view reports the item now at its
        // position, captured here.
        view.setOnClickListener(v -> {
            if (onResultItemClickListener != null) {
                onResultItemClickListener.onResultItemClick(item);
            }
        });
    }
}
