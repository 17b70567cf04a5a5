/*
 * Lets an ItemTouchHelper reorder rows while passing each drag stage to an
 * ItemTouchHelperContract, the one state the callback holds. A drag goes in order:
 * onSelectedChanged reports the picked-up row through onRowSelected, each step over an allowed
 * target calls onRowMoved with the two adapter positions, and clearView ends it with onRowClear.
 * Subclasses choose which rows take part by overriding isLongPressDragEnabled(int).
 */
package com.lanbeza.active.views.adapter.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag to reorder rows (no swiping). Rows for which isLongPressDragEnabled(position)
 * is false can be neither dragged nor dropped on.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract adapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        this.adapter = adapter;
    }

    /**
     * Whether the row at position may be dragged; every row may unless a subclass says otherwise.
     */
    public boolean isLongPressDragEnabled(int position) {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The position is NO_POSITION while the row is being removed or is not bound, and then
        // zero flags keep it from being dragged.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !isLongPressDragEnabled(position)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        int position = target.getAdapterPosition();
        return position != RecyclerView.NO_POSITION && isLongPressDragEnabled(position);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so onRowMoved has to move the
        // item in the data and notify the adapter; otherwise the rows on screen and the list
        // disagree.
        adapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            adapter.onRowSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after a drop or a cancelled drag, once super has reset the row's view.
        adapter.onRowClear(viewHolder);
    }

    /**
     * What the adapter does while rows are dragged.
     */
    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(RecyclerView.ViewHolder viewHolder);

        void onRowClear(RecyclerView.ViewHolder viewHolder);
    }
}
