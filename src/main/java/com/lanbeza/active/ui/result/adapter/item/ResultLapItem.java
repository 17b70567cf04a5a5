package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemResultLapBinding;
import com.evlavan.views.FreeLayout;

/**
 * One lap card of the laps tab. It starts folded (only the lap number, distance, time and the
 * headline value); LapAdapter unfolds it on a tap.
 */
public class ResultLapItem extends FreeLayout {
    public ItemResultLapBinding binding;

    public ResultLapItem(Context context) {
        super(context);
        init(context);
    }

    public ResultLapItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = ItemResultLapBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        binding.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
        binding.bottomLayout.setVisibility(View.GONE);
        binding.bottomLayout2.setVisibility(View.GONE);
    }
}
